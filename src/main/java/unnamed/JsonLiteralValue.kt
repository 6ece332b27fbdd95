/*
 * Holds a JSON primitive as the toString of any value, remembering whether it is a string.
 * Equality and hashing use only isString and content and ignore coerceToInlineType.
 */
package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.json.JsonPrimitive

internal class JsonLiteralValue(
    body: Any,
    val isString: Boolean,
    val coerceToInlineType: SerialDescriptor? = null
) : JsonPrimitive() {

    override val content = body.toString()

    init {
        // Throws IllegalArgumentException if a descriptor is given that is not inline.
        require(coerceToInlineType == null || coerceToInlineType.isInline)
    }

    override fun equals(other: Any?): Boolean {
        return this === other || javaClass == other?.javaClass &&
                isString == (other as JsonLiteralValue).isString &&
                content == other.content
    }

    override fun hashCode(): Int {
        var result = isString.hashCode()
        result = 31 * result + content.hashCode()
        return result
    }

    /**
     * For example, body 5 prints as a quoted 5 when isString is true, and as the bare 5 otherwise.
     */
    override fun toString(): String =
            if (isString) buildString { appendQuoted(content) }
            else content
}
