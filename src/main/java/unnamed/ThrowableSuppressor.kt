/*
 * Adds suppressed exceptions through Throwable methods that are looked up by reflection once. When
 * addSuppressed is not found, the call does nothing. createReporter returns a DefaultErrorReporter
 * unless a subclass overrides it.
 */
package unnamed

import java.lang.reflect.Method

public open class ThrowableSuppressor {
    public open fun createReporter(): ErrorReporter = DefaultErrorReporter()

    // Throwable methods looked up reflectively; null when the runtime does not provide them
    private object ReflectionCache {
        val addSuppressed: Method?
        val getSuppressed: Method?

        init {
            val methods = Throwable::class.java.methods
            // Picks the addSuppressed method whose first parameter type is Throwable.
            addSuppressed = methods.find { it.name == "addSuppressed" && it.parameterTypes.first() == Throwable::class.java }
            getSuppressed = methods.find { it.name == "getSuppressed" }
        }
    }

    public open fun addSuppressedSafely(cause: Throwable, exception: Throwable) {
        // ReflectionCache is initialised on first access, and a null method turns this call into a
        // no-op.
        ReflectionCache.addSuppressed?.invoke(cause, exception)
    }
}
