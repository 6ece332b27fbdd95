/*
 * Bridges back-gesture handling onto a view's back-invoked dispatcher, taking callbacks as Any?
 * and acting only on OnBackInvokedCallback instances. createBackCallback wraps a lambda,
 * registration adds it at overlay priority, and unregistering needs that same instance.
 */
package unnamed

import android.view.View
import android.window.OnBackInvokedCallback
import android.window.OnBackInvokedDispatcher

public object BackInvokedHelper {
    @JvmStatic
    public fun registerBackCallback(view: View, callback: Any?) {
        if (callback is OnBackInvokedCallback) {
            // Nothing happens when the view has no dispatcher.
            view.findOnBackInvokedDispatcher()?.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_OVERLAY, callback)
        }
    }

    @JvmStatic
    public fun unregisterBackCallback(view: View, callback: Any?) {
        if (callback is OnBackInvokedCallback) {
            view.findOnBackInvokedDispatcher()?.unregisterOnBackInvokedCallback(callback)
        }
    }

    @JvmStatic
    public fun createBackCallback(callback: (() -> Unit)?): OnBackInvokedCallback {
        // A null lambda gives a callback that does nothing when back is invoked.
        return OnBackInvokedCallback {
            BackInvokedHelper.invokeCallback(callback)
        }
    }

    @JvmStatic
    public fun invokeCallback(callback: (() -> Unit)?) {
        callback?.invoke()
    }
}
