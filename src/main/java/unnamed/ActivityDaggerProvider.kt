/*
 * Decorator over another DaggerComponentProvider whose properties read the wrapped provider on
 * every access, so nothing is cached, and whose three nullable components report the activity
 * before yielding null.
 */
package unnamed

import android.app.Activity

/**
 * Wraps [daggerComponentProvider]: any null component is reported with [activity] before null is
 * returned; [repository] passes through unchecked.
 */
class ActivityDaggerProvider(val activity: Activity, val daggerComponentProvider: DaggerComponentProvider) : DaggerComponentProvider {

    override val dispatcher: MainComponent?
        get() = daggerComponentProvider.dispatcher ?: run {
            reportMissingComponent(activity)
            // Null still reaches the caller, because reporting does not substitute a component.
            null
        }

    override val repository: Repository
        get() = daggerComponentProvider.repository

    override val clock: MailPitchComponent?
        get() = daggerComponentProvider.clock ?: run {
            reportMissingComponent(activity)
            null
        }

    override val network: ScreenNavigator?
        get() = daggerComponentProvider.network ?: run {
            reportMissingComponent(activity)
            null
        }
}
