package unnamed

import java.util.Collections

/**
 * Returns a read-only view; later changes to this set still show through.
 */
public inline fun <T> Set<T>.asUnmodifiableSet(): Set<T> = Collections.unmodifiableSet(this)
