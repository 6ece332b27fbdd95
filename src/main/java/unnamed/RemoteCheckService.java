/*
 * Binder interface for remote calls that create responses for connection requests, check whether a
 * request is allowed, and report readiness.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteCheckService extends IInterface {
    Response createFor(ConnectionRequest connectionRequest) throws RemoteException;

    Response createForTab(ConnectionRequest connectionRequest) throws RemoteException;

    boolean isAllowed(Request request, Callback callback) throws RemoteException;

    boolean isReady() throws RemoteException;
}
