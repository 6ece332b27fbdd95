/*
 * Provides a unique sentinel object, equal only to itself, and a helper that always throws
 * UnsupportedOperationException.
 */
package unnamed

/**
 * Sentinel object.
 */
val UNINITIALIZED: Any = Any()

fun throwUnsupported(): Nothing {
    throw UnsupportedOperationException()
}
