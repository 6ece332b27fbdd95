/*
 * A marker interface that adds nothing beyond StatusCallbacks.
 */
package unnamed

interface PointerInputNode : StatusCallbacks {}
