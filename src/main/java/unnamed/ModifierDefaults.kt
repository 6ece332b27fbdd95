/*
 * Holds one shared instance, created once during top-level property initialization.
 */
package unnamed

val defaultInstance = createDefaultInstance()
