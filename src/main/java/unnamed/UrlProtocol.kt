/*
 * Describes a URL scheme by its lowercase name and default port, with equality and hash based on
 * both. The companion object maps five known schemes by name.
 */
package unnamed

public class UrlProtocol(public val name: String, public val defaultPort: Int) {
    init {
        for (element in name) {
            // The constructor rejects any name with a character that fails isLowerCaseChar.
            require(element.isLowerCaseChar()) { "All characters should be lower case" }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UrlProtocol) return false

        if (name != other.name) return false
        if (defaultPort != other.defaultPort) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + defaultPort
        return result
    }

    public override fun toString(): String = "URLProtocol(name=$name, defaultPort=$defaultPort)"

    public companion object {
        public val HTTP: UrlProtocol = UrlProtocol("http", 80)
        public val HTTPS: UrlProtocol = UrlProtocol("https", 443)
        public val WS: UrlProtocol = UrlProtocol("ws", 80)
        public val WSS: UrlProtocol = UrlProtocol("wss", 443)
        public val SOCKS: UrlProtocol = UrlProtocol("socks", 1080)

        private val byName: Map<String, UrlProtocol> = listOf(HTTP, HTTPS, WS, WSS, SOCKS).associateBy { it.name }

        public val allProtocols: Map<String, UrlProtocol> get() = byName

        /**
         * The name is normalized with toLowerCaseKey before the lookup. A name not in the map
         * still yields a protocol, built from the normalized name with default port 0, instead of
         * an error.
         */
        public fun fromName(name: String): UrlProtocol = name.toLowerCaseKey().let { byName[it] ?: UrlProtocol(it, 0) }

    }
}
