/*
 * Binder endpoint registered under a fixed callback interface descriptor; it checks incoming
 * transactions and then routes them to dispatchTransaction.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class AppUpdateCallbackStub extends Binder implements IInterface {
    public AppUpdateCallbackStub(String descriptor) {
        // getInterfaceDescriptor and the enforceInterface check below both rely on the descriptor
        // attached here.
        attachInterface(this, "com.google.android.play.core.appupdate.protocol.IAppUpdateServiceCallback");
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes above the user range go to the framework first.
        if (code > IBinder.LAST_CALL_TRANSACTION) {
            // The framework may handle codes such as interface queries; codes it does not handle
            // still fall through to dispatchTransaction.
            if (super.onTransact(code, data, reply, flags)) {
                return true;
            }
        } else {
            // For user codes the sender must have written the matching interface token;
            // enforceInterface throws a SecurityException when it differs.
            data.enforceInterface(getInterfaceDescriptor());
        }
        return dispatchTransaction(code, data, reply, flags);
    }

    public boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        throw null;
    }
}
