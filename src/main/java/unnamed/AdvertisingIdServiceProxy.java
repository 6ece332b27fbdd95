/*
 * Client-side binder proxy: newInterfaceParcel starts a request parcel stamped with a fixed
 * interface token, and transactAndReadException sends that parcel through the wrapped IBinder and
 * returns the reply after rethrowing any remote exception.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class AdvertisingIdServiceProxy implements IInterface {
    public final IBinder remote;
    public final String descriptor;

    public AdvertisingIdServiceProxy(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";
    }

    public final Parcel newInterfaceParcel() {
        Parcel result = Parcel.obtain();
        result.writeInterfaceToken(descriptor);
        return result;
    }

    @Override
    public final IBinder asBinder() {
        return remote;
    }

    /**
     * Takes ownership of data, which the finally block recycles on every exit. The returned reply
     * belongs to the caller, who must recycle it.
     */
    public final Parcel transactAndReadException(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, data, reply, 0);
            reply.readException();
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
        return reply;
    }
}
