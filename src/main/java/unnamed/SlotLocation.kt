/*
 * Holds a mutable slot location in which Int.MIN_VALUE means invalid. Index lookup is delegated to
 * SlotTable and writing to SlotWriter.
 */
package unnamed

internal class SlotLocation(var location: Int) {
    val isValid: Boolean
        get() = location != Int.MIN_VALUE

    fun indexIn(slots: SlotTable) = slots.indexOf(this)
    fun writeTo(writer: SlotWriter) = writer.write(this)
    override fun toString() = "${super.toString()}{ location = $location }"
}
