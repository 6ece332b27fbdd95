/*
 * A Parcelable key holding a single index, so it can be written to a parcel and read back as an
 * equal key.
 */
package unnamed

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("BanParcelableUsage")
public data class DefaultLazyKey constructor(val index: Int) : Parcelable {
    /**
     * 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(index)
    }


    public companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DefaultLazyKey> = object : Parcelable.Creator<DefaultLazyKey> {
            override fun createFromParcel(parcel: Parcel): DefaultLazyKey {
                // Reads the single int in the order writeToParcel wrote it; adding a field needs
                // matching changes in both methods.
                val key = DefaultLazyKey(
                    index = parcel.readInt()
                )
                return key
            }

            override fun newArray(size: Int): Array<DefaultLazyKey?> {
                return arrayOfNulls(size)
            }

        }
    }
}
