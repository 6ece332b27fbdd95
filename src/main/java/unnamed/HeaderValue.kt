/*
 * Holds a header value and its parameters, and derives quality from the first parameter named q.
 * For example, q=0.5 gives 0.5, while q=2, q=abc or no q gives 1.0.
 */
package unnamed

/**
 * Represents a value with optional parameters such as quality
 *
 * Examples: `gzip`, `gzip; q=1.0`, ...
 */
public class HeaderValue(public val value: String, public val params: List<HeaderValueParam>) {

    /**
     * Quality parameter
     */
    public val quality: Double = params.firstOrNull { it.name == "q" }
        ?.value
        ?.toDoubleOrNull()
        ?.takeIf { it in 0.0..1.0 } // between 0 and 1
        ?: 1.0 // default

    /**
     * Lets callers destructure the value on its own.
     */
    public operator fun component1(): String = value

    /**
     * Quality is derived from params, so comparing value and params is enough.
     */
    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HeaderValue) return false

        if (value != other.value) return false
        if (params != other.params) return false

        return true
    }

    public override fun hashCode(): Int {
        var result = value.hashCode()
        result = 31 * result + params.hashCode()
        return result
    }

    public override fun toString(): String = "HeaderValue(value=$value, params=$params)"
}
