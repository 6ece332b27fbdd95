/*
 * Serializes a single Byte with kotlinx.serialization by handing it straight to the encoder's and
 * decoder's byte operations. The descriptor uses the serial name kotlin.Byte.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object ByteSerializer : KSerializer<Byte> {
    override val descriptor: SerialDescriptor = PrimitiveDescriptor("kotlin.Byte", SingletonVariantBase.SingletonVariantB)

    override fun deserialize(decoder: Decoder): Byte = decoder.decodeByte()
    override fun serialize(encoder: Encoder, value: Byte) = encoder.encodeByte(value)
}
