/*
 * Gives every activity lifecycle callback an empty body, so an open subclass can override only the
 * events it needs and inherit no-ops for the rest.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.os.Bundle

public open class EmptyActivityLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
    public override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?): Unit {
    }

    public override fun onActivityStarted(activity: Activity): Unit {
    }

    public override fun onActivityResumed(activity: Activity): Unit {
    }

    public override fun onActivityPaused(activity: Activity): Unit {
    }

    public override fun onActivityStopped(activity: Activity): Unit {
    }

    /**
     * Leaves outState untouched, so nothing extra is saved for the activity here.
     */
    public override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle): Unit {
    }

    public override fun onActivityDestroyed(activity: Activity): Unit {
    }
}
