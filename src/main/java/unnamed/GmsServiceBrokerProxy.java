/*
 * Client proxy for a remote service broker. getService writes a callback binder and an optional
 * request into a parcel, sends one blocking transaction through the wrapped IBinder, and rethrows
 * any failure without declaring it.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

public final class GmsServiceBrokerProxy implements IGmsServiceBroker {
    public final IBinder remote;

    public GmsServiceBrokerProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public final IBinder asBinder() {
        return remote;
    }

    @Override
    public final void getService(IGmsCallbacks callback, GetServiceRequest request) {
        try {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.google.android.gms.common.internal.IGmsServiceBroker");
                // A null callback is sent as a null binder instead of failing.
                data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                // The leading 1 or 0 tells the receiver whether request data follows, so a null
                // request costs only one int.
                if (request != null) {
                    data.writeInt(1);
                    GetServiceRequestCreator.writeToParcel(request, data, 0);
                } else {
                    data.writeInt(0);
                }
                remote.transact(46, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns; the throw here only tells the compiler that this path
            // ends.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions such as RemoteException without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
