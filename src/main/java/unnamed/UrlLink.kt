/*
 * A link annotation that holds a URL; equality and hash depend only on url, and toString prints
 * it.
 */
package unnamed

class UrlLink(val url: String) : LinkAnnotation(url) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UrlLink) return false

        if (url != other.url) return false

        return true
    }

    override fun hashCode(): Int {
        return url.hashCode()
    }

    override fun toString(): String {
        return "Url(url=$url)"
    }
}
