/*
 * Singleton state marker whose string form is always "Active".
 */
package unnamed

object ActiveState : StateMarker {
    override fun toString(): String = "Active"
}
