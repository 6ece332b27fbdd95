/*
 * Declares one shared Marker instance that adds no members of its own.
 */
package unnamed

internal object SingletonMarker : Marker
