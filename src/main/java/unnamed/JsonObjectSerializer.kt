/*
 * Encodes and decodes JsonObject as a map from string keys to JSON elements, and a map serializer
 * does the work in both directions. Its descriptor copies the map descriptor's structure but
 * reports its own serial name. Both directions accept only JSON encoders and decoders.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonObject

/**
 * Serializer for [JsonObject] values.
 */
internal object JsonObjectSerializer : KSerializer<JsonObject> {
    /**
     * Forwards every property except serialName to the map descriptor, so format code sees a map's
     * structure under the JsonObject name.
     */
    private object JsonObjectDescriptor : SerialDescriptor {
        private val delegate = MapSerializer(String.serializer(), JsonElementSerializer).descriptor

        override val serialName: String = "kotlinx.serialization.json.JsonObject"
        override val elementsCount: Int get() = delegate.elementsCount
        override val kind: SerialKind get() = delegate.kind
        override val isNullable: Boolean get() = delegate.isNullable
        override val isInline: Boolean get() = delegate.isInline
        override fun isElementOptional(index: Int): Boolean = delegate.isElementOptional(index)
        override fun getElementIndex(name: String): Int = delegate.getElementIndex(name)
        override fun getElementName(index: Int): String = delegate.getElementName(index)
        override fun getElementAnnotations(index: Int): List<Annotation> = delegate.getElementAnnotations(index)
        override val annotations: List<Annotation>
            get() = delegate.annotations

        override fun getElementDescriptor(index: Int): SerialDescriptor = delegate.getElementDescriptor(index)
    }

    override val descriptor: SerialDescriptor = JsonObjectDescriptor

    override fun deserialize(decoder: Decoder): JsonObject {
        // The returned decoder is not used; the call is kept only for its type check.
        decoder.asJsonDecoder() // Enforce input to be JSON-specific decoder
        return JsonObject(MapSerializer(String.serializer(), JsonElementSerializer).deserialize(decoder))
    }

    override fun serialize(encoder: Encoder, value: JsonObject) {
        encoder.asJsonEncoder() // Enforce input to be JSON-specific encoder
        // A JsonObject is itself a Map of String to JsonElement, so it is passed to the map
        // serializer without conversion.
        MapSerializer(String.serializer(), JsonElementSerializer).serialize(encoder, value)
    }
}
