/*
 * A KFunctionRef that can be called with no arguments, returning R.
 */
package unnamed

interface Function0<R> : KFunctionRef<R> {
    operator fun invoke(): R
}
