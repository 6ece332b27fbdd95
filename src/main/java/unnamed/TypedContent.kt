/*
 * Pairs a serialized value with its ContentType. Each constructor value goes to the SerialValue
 * constructor and is also kept in an overriding property here.
 */
package unnamed

import java.nio.charset.Charset

internal class TypedContent(
    format: ContentFormat,
    value: Any?,
    typeInfo: ValueType,
    charset: Charset,
    contentType: ContentType
) : SerialValue(format, value, typeInfo, charset) {
    override val format: ContentFormat = format
    override val value: Any? = value
    override val typeInfo: ValueType = typeInfo
    override val charset: Charset = charset
    val contentType: ContentType = contentType
}
