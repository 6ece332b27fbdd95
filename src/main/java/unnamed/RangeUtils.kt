/*
 * Recomputes a range after another range has been deleted from the same sequence, shrinking or
 * shifting it as needed.
 */
package unnamed

object RangeUtils {

    fun subtractRange(target: Long, deleted: Long): Long {
        var newStart = target.start
        var newEnd = target.end

        if (deleted.overlaps(target)) {
            // A target that lies wholly inside the deletion collapses to empty at deleted.start. A
            // deletion inside the target shrinks the end by the deleted length. A deletion
            // covering the target's start moves the start to deleted.start. Otherwise the end is
            // cut at deleted.start.
            when {
                deleted.contains(target) -> {
                    newStart = deleted.start
                    newEnd = deleted.start
                }
                target.contains(deleted) -> {
                    newEnd -= deleted.length
                }
                deleted.contains(newStart) -> {
                    newStart = deleted.start
                    newEnd -= deleted.length
                }
                else -> {
                    newEnd = deleted.start
                }
            }
        } else if (newEnd > deleted.start) {
            // A deletion that lies entirely before the target shifts both ends left by its length.
            // For example, target 10..20 minus 2..5 gives 7..17.
            newStart -= deleted.length
            newEnd -= deleted.length
        }

        return RangeFactory.create(newStart, newEnd)
    }
}
