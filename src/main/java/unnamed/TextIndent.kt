package unnamed

/**
 * Indentation of the first line and of the rest lines of a paragraph.
 */
class TextIndent (
    val firstLine: TextUnit = 0.sp,
    val restLine: TextUnit = 0.sp
    ) {
    /**
     * Equality and hashCode both use the two indents, so indents compare by value.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextIndent) return false
        if (firstLine != other.firstLine) return false
        if (restLine != other.restLine) return false
        return true
    }

    override fun hashCode(): Int {
        return firstLine.hashCode() * 31 + restLine.hashCode()
    }

    override fun toString(): String {
        return "TextIndent(firstLine=$firstLine, restLine=$restLine)"
    }
    /**
     * Zero is a shared instance equal to TextIndent(), with both indents at 0.sp.
     */
    companion object {
        /**
         * A zero indentation.
         */
        val Zero = TextIndent()
    }
}
