/*
 * Parcelable wrapper around one PendingIntent. The constructor passes its argument through qj8.l
 * and stores the result in a final field. CREATOR rebuilds instances.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

@Deprecated
public final class PendingIntentHolder extends q3 {

    public static final Parcelable.Creator<PendingIntentHolder> CREATOR = new m5d();

    public final PendingIntent pendingIntent;

    public PendingIntentHolder(PendingIntent pendingIntent) {
        this.pendingIntent = qj8.l(pendingIntent);
    }

    public PendingIntent getPendingIntent() {
        return this.pendingIntent;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        int start = go9.a(parcel);
        // Written under field id 1, with the caller's flags passed through, between the go9.a
        // start and the go9.b end.
        go9.p(parcel, 1, getPendingIntent(), flags, false);
        go9.b(parcel, start);
    }
}
