/*
 * Declares three lifecycle callbacks: start, stop and clear.
 */
package unnamed

interface StatusCallbacks {

    fun onStart()
    fun onStop()
    fun onClear()
}
