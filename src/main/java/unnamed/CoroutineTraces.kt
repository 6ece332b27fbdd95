/*
 * Builds a stack frame tagged with a coroutine marker, taking its file name and line number from
 * the top frame of a throwable.
 */
package unnamed

object CoroutineTraces {
    public fun getStackElement(throwable: Throwable, tag: String): StackTraceElement {
        return createStackElement(throwable, tag)
    }

    private fun createStackElement(throwable: Throwable, name: String): StackTraceElement {
        val stackTrace = throwable.stackTrace
        val result = stackTrace[0]
        // The class name becomes _COROUTINE.<tag> and the method name "_", e.g. tag "launch" gives
        // _COROUTINE.launch.
        return StackTraceElement(COROUTINE_SUFFIX + '.' + name, "_", result.getFileName(), result.getLineNumber())
    }

    public val COROUTINE_SUFFIX: kotlin.String = "_COROUTINE"
}
