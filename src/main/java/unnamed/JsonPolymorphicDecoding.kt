/*
 * Decodes a JsonObject tree into T through a tree decoder that is given the discriminator key and
 * the deserializer's descriptor.
 */
package unnamed

import kotlinx.serialization.json.JsonObject

internal fun <T> Json.decodeDiscriminated(
    discriminator: String,
    element: JsonObject,
    deserializer: DeserializationStrategy<T>,
): T {
    val decoder = JsonTreeDecoder(this, element, discriminator, deserializer.descriptor)
    return decoder.decodeSerializableValue(deserializer)
}
