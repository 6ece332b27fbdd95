/*
 * Holds a title and body pair with equality by value. A builder lets callers set either field in a
 * block, and a field the block does not set stays an empty string.
 */
package unnamed

class DnsErrorMessage(val title: String,  val body: String) {

    val bodyText get() = body
    val titleText get() = title

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DnsErrorMessage) {
            return false
        }

        if (title != other.title) {
            return false
        }
        if (body != other.body) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        // The 31 multiplier mixes both field hashes, so messages with equal title and body hash
        // alike, matching equals.
        result = 31 * result + body.hashCode()
        return result
    }

    override fun toString() = "DnsErrorMessage(title=$title, body=$body)"

    companion object {
        /**
         * For example, build { title = "A" } yields a message whose title is "A" and whose body
         * was never set.
         */
        fun build(block: Builder.() -> Unit) = Builder().apply(block).build()
    }

    class Builder {
        var title = ""
        var body = ""

        fun build() = DnsErrorMessage(title, body)
    }
}
