/*
 * Accepts an action result, null included, and does nothing with it.
 */
package unnamed

import kotlin.jvm.internal.Lambda

object IgnoreResultFunction : Lambda<Unit>(1), Function1<ActionResult?, Unit> {
    override fun invoke(result: ActionResult?) {
    }
}
