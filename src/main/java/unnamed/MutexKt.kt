/*
 * Creates a Mutex backed by MutexImpl, optionally starting out locked.
 */
package unnamed

private val NO_OWNER = Symbol("NO_OWNER")

private val ALREADY_LOCKED_BY_OWNER = Symbol("ALREADY_LOCKED_BY_OWNER")

public fun Mutex(locked: Boolean = false): Mutex = MutexImpl(locked)
