/*
 * Wraps one boolean so it can travel in a Parcel, with equality and hashing based on that value
 * alone.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class BooleanParcelable extends AbstractSafeParcelable {
    public static final Parcelable.Creator<BooleanParcelable> CREATOR = new BooleanCreator();

    public final boolean value;

    public BooleanParcelable(boolean value) {
        this.value = Preconditions.checkNotNull(value).booleanValue();
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof BooleanParcelable)) {
            return false;
        }
        return this.value == ((BooleanParcelable) obj).value;
    }

    @Override
    public final int hashCode() {
        // Hashes the same field that equals compares, so equal instances share a hash.
        return Booleans.hashCode(this.value);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        boolean value = this.value;
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        // The value is stored under field number 1 inside the block opened by beginObjectHeader;
        // finishObjectHeader needs that start position to close the block.
        SafeParcelWriter.writeBoolean(parcel, 1, value);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
