/*
 * An EventMarker that carries a NoOpListener as its start value.
 */
package unnamed

class StartHolder(val start: NoOpListener) : EventMarker
