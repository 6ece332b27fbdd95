/*
 * Makes an Int parcelable: writeToParcel stores the value as one int, and CREATOR reads it back in
 * that same single step.
 */
package unnamed

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("BanParcelableUsage")
class IntParcelable(value: Int) : IntParcelableBase(value), Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(value)
    }

    companion object {

        /**
         * JvmField exposes CREATOR as a static field, which the Parcelable framework looks up by
         * that name.
         */
        @JvmField val CREATOR = object : Parcelable.Creator<IntParcelable> {
            override fun createFromParcel(parcel: Parcel) = IntParcelable(parcel.readInt())

            override fun newArray(size: Int) = arrayOfNulls<IntParcelable>(size)
        }
    }
}
