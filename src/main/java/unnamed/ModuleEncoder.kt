/*
 * Joins plain and composite serialization encoding, exposing a StringFormat module.
 */
package unnamed

import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Encoder

internal interface ModuleEncoder : Encoder, CompositeEncoder {
    val module: StringFormat
}
