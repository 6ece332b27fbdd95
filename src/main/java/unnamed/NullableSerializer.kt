/*
 * Wraps a serializer of non-null values so that it also handles null, writing a not-null mark
 * before each present value. Equality and hash follow the wrapped serializer, so two wrappers of
 * the same serializer compare equal.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Generic serializer for nullable types.
 *
 * Delegates to the [serializer] for non-null values and encodes a null marker if the value is null.
 */
public class NullableSerializer<T : Any>(private val serializer: KSerializer<T>) : KSerializer<T?> {
    override val descriptor: SerialDescriptor = SerialDescriptorForNullable(serializer.descriptor)

    override fun serialize(encoder: Encoder, value: T?) {
        if (value != null) {
            encoder.encodeNotNullMark()
            encoder.encodeSerializableValue(serializer, value)
        } else {
            encoder.encodeNull()
        }
    }

    /**
     * The mark is read first and decides the branch; when it is false, decodeNull consumes the
     * null and returns null.
     */
    override fun deserialize(decoder: Decoder): T? =
        if (decoder.decodeNotNullMark()) decoder.decodeSerializableValue(serializer) else decoder.decodeNull()

    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        other == null || this::class != other::class -> false
        else -> serializer == (other as NullableSerializer<*>).serializer
    }

    override fun hashCode(): Int = serializer.hashCode()
}
