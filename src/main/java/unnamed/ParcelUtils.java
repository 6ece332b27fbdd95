/*
 * Rebuilds ho9 parcelables from raw bytes, either directly or from a byte-array Intent extra.
 */
package unnamed;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelUtils {
    public static <T extends ho9> T unmarshall(byte[] bytes, Parcelable.Creator<T> creator) {
        Preconditions.l(creator);
        Parcel obtain = Parcel.obtain();
        obtain.unmarshall(bytes, 0, bytes.length);
        // Rewinds after unmarshall, which leaves the position at the end, so the creator reads
        // from the start.
        obtain.setDataPosition(0);
        T createFromParcel = creator.createFromParcel(obtain);
        obtain.recycle();
        return createFromParcel;
    }

    public static <T extends ho9> T fromIntentExtra(Intent data, String key, Parcelable.Creator<T> parcelableCreator) {
        byte[] rawExtra = data.getByteArrayExtra(key);
        // A missing extra gives null instead of reaching bytes.length.
        return rawExtra == null ? null : unmarshall(rawExtra, parcelableCreator);
    }
}
