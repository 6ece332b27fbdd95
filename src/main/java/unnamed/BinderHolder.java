/*
 * Wraps a BinderInterface so that holders compare and hash by the IBinder from asBinder. Two
 * holders around the same binder object are then equal as set members or map keys.
 */
package unnamed;

import android.os.IBinder;

public class BinderHolder {
    public final BinderInterface binder;
    public final BinderCallbacks callbacks = new BinderCallbacks() {

    };

    public BinderHolder(BinderInterface binder) {
        this.binder = binder;
    }

    public IBinder getBinder() {
        return binder.asBinder();
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof BinderHolder)) {
            return false;
        }
        return ((BinderHolder) obj).getBinder().equals(binder.asBinder());
    }

    @Override
    public int hashCode() {
        return getBinder().hashCode();
    }
}
