/*
 * Pairs a message id with a label id, and derives equality, hashing and the text form from both
 * fields together.
 */
package unnamed

class LabelMessages(
    val messageId: String,
    val labelId: Int,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is LabelMessages) {
            return false
        }

        if (this.messageId != other.messageId) {
            return false
        }
        if (this.labelId != other.labelId) {
            return false
        }
        return true
    }

    /**
     * Mixes both field hashes with the multiplier 31, so two instances that equals accepts also
     * hash the same.
     */
    override fun hashCode(): Int {
        var result = messageId.hashCode()
        result = 31 * result + labelId.hashCode()
        return result
    }

    override fun toString(): String {
        return "LabelMessages(" +
                "messageId=$messageId, " +
                "labelId=$labelId)"
    }
}
