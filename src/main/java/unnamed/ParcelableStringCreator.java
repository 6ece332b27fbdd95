/*
 * Rebuilds ParcelableText values from a single parceled string and creates typed arrays for them.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableStringCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        String string = parcel.readString();
        try {
            // A null string is parsed as empty, and a ParseException is rethrown as an unchecked
            // RuntimeException.
            ParcelableText object = ParcelableText.fromString(string != null ? string : "");
            return object;
        } catch (ParcelableText.ParseException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public final Object[] newArray(int size) {
        return new ParcelableText[size];
    }
}
