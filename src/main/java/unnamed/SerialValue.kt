/*
 * Holds a value with its format, type info and charset; serializer must be assigned before it is
 * read.
 */
package unnamed

import java.nio.charset.Charset
import kotlinx.serialization.KSerializer

open class SerialValue(open val format: t1a, open val value: Any?, open val typeInfo: oub, open val charset: Charset) {

    lateinit var serializer: KSerializer<*>

}
