/*
 * Only asserts that the given Throwable is non-null; it is neither logged nor rethrown.
 */
package to.go.bratanix

import kotlin.jvm.internal.Lambda
import kotlin.jvm.functions.Function1

class NonNullErrorHandler : Lambda<Unit>(1), Function1<Throwable?, Unit> {

    override fun invoke(p1: Throwable?) {
        p1!!
    }
}
