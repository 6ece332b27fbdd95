package unnamed

import android.app.Activity

/**
 * Wraps [daggerComponentProvider]: any null component is reported with [activity] before null is
 * returned; [getRepository] passes through unchecked.
 */
class ActivityDaggerProvider(val activity: Activity, val daggerComponentProvider: ServiceLocator2) : ServiceLocator2 {

    override fun getDispatcher(): MainComponent? =
        daggerComponentProvider.getDispatcher() ?: run {
            reportMissingComponent(activity)
            null
        }

    override fun getRepository(): Repository =
        daggerComponentProvider.getRepository()

    override fun getClock(): MailPitchComponent? =
        daggerComponentProvider.getClock() ?: run {
            reportMissingComponent(activity)
            null
        }

    override fun getNetwork(): ScreenNavigator? =
        daggerComponentProvider.getNetwork() ?: run {
            reportMissingComponent(activity)
            null
        }
}
