/*
 * Implements Listener with an empty body and adds no members of its own.
 */
package unnamed

class NoOpListener : Listener {

}
