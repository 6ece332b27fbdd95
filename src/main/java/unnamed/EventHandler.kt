/*
 * Single-method callback contract that receives one Event per call.
 */
package unnamed

interface EventHandler {
    fun handle(event: Event)
}
