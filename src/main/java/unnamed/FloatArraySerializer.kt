/*
 * Encodes a FloatArray one float at a time and decodes it by adding each float to a
 * FloatArrayBuilder. The array-serializer base calls these hooks to read and write the array.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder

/**
 * A [KSerializer] for the primitive [FloatArray] type.
 */
public object FloatArraySerializer : PrimitiveArraySerializer<Float, FloatArray, FloatArrayBuilder>(Float.serializer())  , KSerializer<FloatArray> {

    override fun FloatArray.collectionSize(): Int = size

    override fun empty(): FloatArray = FloatArray(0)

    /**
     * The checkIndex flag is not used, so each decoded float is appended in the order it arrives.
     */
    override fun readElement(decoder: CompositeDecoder, index: Int, builder: FloatArrayBuilder, checkIndex: Boolean) {
        builder.add(decoder.decodeFloatElement(descriptor, index))
    }

    override fun FloatArray.toBuilder(): FloatArrayBuilder = FloatArrayBuilder(this)

    /**
     * Writes only the first size entries, so size must not exceed content.size.
     */
    override fun writeContent(encoder: CompositeEncoder, content: FloatArray, size: Int) {
        for (i in 0 until size) {
            encoder.encodeFloatElement(descriptor, i, content[i])
        }
    }
}
