/*
 * Serializes a CharArray as a list of Char elements, collecting decoded chars in a
 * CharArrayBuilder.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder

object CharArraySerializer : PrimitiveArraySerializer<Char, CharArray, CharArrayBuilder>(Char.serializer()),
    KSerializer<CharArray> {

    override fun CharArray.e(): Int {
        return size
    }

    override fun r(): CharArray {
        return CharArray(0)
    }

    /**
     * Reads the char at index using this serializer's descriptor and passes it to builder.e.
     */
    override fun h(decoder: CompositeDecoder, index: Int, builder: CharArrayBuilder, checkIndex: Boolean) {
        builder.e(decoder.decodeCharElement(descriptor, index));
    }

    override fun CharArray.k(): CharArrayBuilder {
        return CharArrayBuilder(this);
    }

    /**
     * Writes only indices below size, one element per char, so content must hold at least size
     * chars.
     */
    override fun u(encoder: CompositeEncoder, content: CharArray, size: Int) {
        for (i in 0 until size) {
            encoder.encodeCharElement(
                descriptor, i, content[i],
            )
        }
    }
}
