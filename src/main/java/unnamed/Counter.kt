/*
 * Declares a resettable counter that exposes its count, minimum and maximum.
 */
package unnamed

interface Counter {

    val count: Int
    val min: Int
    val max: Int

    fun reset()

    companion object

}
