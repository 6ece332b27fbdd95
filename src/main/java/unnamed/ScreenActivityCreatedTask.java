/*
 * Task that forwards an activity-created event. When saved state exists it builds a fresh Bundle
 * holding only the screen service entry, and only if that entry is itself a Bundle. It then calls
 * onActivityCreated with the activity wrapped by ss7.M0. Null saved state forwards null, while
 * saved state lacking the entry forwards an empty Bundle.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

public final class ScreenActivityCreatedTask extends lnd.a {
    public final Bundle savedInstanceState;
    public final Activity activity;
    public final lnd.c callbacks;

    public ScreenActivityCreatedTask(lnd.c callbacks, Bundle bundle, Activity activity) {
        // The superclass is an inner class, so it is constructed on the callbacks' enclosing
        // instance.
        callbacks.this$0.super();
        this.savedInstanceState = bundle;
        this.activity = activity;
        this.callbacks = callbacks;
    }

    @Override
    public final void a() {
        Bundle bundle = null;
        Bundle savedState = this.savedInstanceState;
        if (savedState != null) {
            // Only the screen service entry is forwarded.
            bundle = new Bundle();
            if (savedState.containsKey("com.google.app_measurement.screen_service")) {
                Object obj = savedState.get("com.google.app_measurement.screen_service");
                if (obj instanceof Bundle) {
                    bundle.putBundle("com.google.app_measurement.screen_service", (Bundle) obj);
                }
            }
        }
        qj8.l(lnd.f(this.callbacks.this$0)).onActivityCreated(ss7.M0(this.activity), bundle, s);
    }
}
