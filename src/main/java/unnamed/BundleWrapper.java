/*
 * Wraps an Android Bundle as a parcelable, iterable value whose typed getters read straight from
 * the wrapped bundle. When parcelled, it writes a copy of the bundle as field 2. That write sits
 * inside a safe-parcel object header, so beginObjectHeader and finishObjectHeader must bracket it
 * in that order.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Iterator;

public final class BundleWrapper extends AbstractSafeParcelable implements Iterable<String> {
  public static final Parcelable.Creator<BundleWrapper> CREATOR = new BundleWrapperCreator();
  public final Bundle bundle;

  public BundleWrapper(Bundle bundle) {
    this.bundle = bundle;
  }

  public static Bundle getBundle(BundleWrapper wrapper) {
    return wrapper.bundle;
  }

  public final Long getLong(String str) {
    // Bundle.getLong returns a primitive that is boxed here, so a missing key yields 0 rather than
    // null; getDouble behaves the same way with 0.0.
    return this.bundle.getLong(str);
  }

  public final Object getValue(String str) {
    return this.bundle.get(str);
  }

  public final String getString(String str) {
    return this.bundle.getString(str);
  }

  @Override
  public final Iterator<String> iterator() {
    return new KeyIterator(this);
  }

  public final int size() {
    return this.bundle.size();
  }

  public final Double getDouble(String str) {
    return this.bundle.getDouble(str);
  }

  @Override
  public final String toString() {
    return this.bundle.toString();
  }

  @Override
  public final void writeToParcel(Parcel parcel, int i) {
    int beginObjectHeader = SafeParcelWriter.beginObjectHeader(parcel);
    SafeParcelWriter.writeBundle(parcel, 2, copyBundle(), false);
    SafeParcelWriter.finishObjectHeader(parcel, beginObjectHeader);
  }

  public final Bundle copyBundle() {
    return new Bundle(this.bundle);
  }
}
