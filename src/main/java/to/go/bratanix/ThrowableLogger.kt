/*
 * Accepts a Throwable as a one-argument function; its body leaves it unused.
 */
package to.go.bratanix

import kotlin.jvm.internal.Lambda

class ThrowableLogger : Lambda<Unit>(1), Function1<Throwable, Unit> {
    // Errors are ignored.
    override fun invoke(t: Throwable) {}
}
