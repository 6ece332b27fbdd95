/*
 * Contract for items identified by id, with a label and a timestamp.
 */
package unnamed

interface TrackedItem {
    val id: String
    val label: String
    val timestamp: Long
}
