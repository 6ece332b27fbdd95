/*
 * Defines SENTINEL, an Any() instance equal only to itself.
 */
package unnamed

val SENTINEL = Any()
