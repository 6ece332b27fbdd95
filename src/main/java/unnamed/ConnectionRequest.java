/*
 * Parcelable request that holds a name, four flags and a Context, where the Context travels in the
 * parcel as an IBinder. writeToParcel writes the six values under field ids 1 to 6, and CREATOR
 * rebuilds instances.
 */
package unnamed;

import android.content.Context;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public final class ConnectionRequest extends q3 {
    public static final Parcelable.Creator<ConnectionRequest> CREATOR = new ehe();

    public final String name;

    public final Context context;
    public final boolean firstFlag;
    public final boolean secondFlag;
    public final boolean thirdFlag;
    public final boolean fourthFlag;

    public ConnectionRequest(String str, boolean z, boolean z2, IBinder iBinder, boolean z3, boolean z4) {
        this.name = str;
        this.firstFlag = z;
        this.secondFlag = z2;
        // The binder is turned into the Context through y55.a.h and ss7.k. writeToParcel reverses
        // this with ss7.M0 under field id 4.
        this.context = (Context) ss7.k(y55.a.h(iBinder));
        this.thirdFlag = z3;
        this.fourthFlag = z4;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        // The start position returned by go9.a must reach go9.b after every field is written.
        int start = go9.a(parcel);
        go9.r(parcel, 1, this.name, false);
        go9.c(parcel, 2, this.firstFlag);
        go9.c(parcel, 3, this.secondFlag);
        go9.j(parcel, 4, (IBinder) ss7.M0(this.context), false);
        go9.c(parcel, 5, this.thirdFlag);
        go9.c(parcel, 6, this.fourthFlag);
        go9.b(parcel, start);
    }
}
