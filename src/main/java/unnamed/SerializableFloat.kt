/*
 * Wraps a float so that it can be passed in a Parcel. writeToParcel writes only the float, and
 * CREATOR reads one float back to build a new instance, so the two sides must stay in the same
 * order.
 */
package unnamed

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("BanParcelableUsage")
class SerializableFloat(float: Float) : FloatBase(float), Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeFloat(value)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SerializableFloat> = object : Parcelable.Creator<SerializableFloat> {
            override fun createFromParcel(parcel: Parcel): SerializableFloat {
                return SerializableFloat(parcel.readFloat())
            }

            override fun newArray(size: Int): Array<SerializableFloat?> {
                return arrayOfNulls(size)
            }
        }
    }
}
