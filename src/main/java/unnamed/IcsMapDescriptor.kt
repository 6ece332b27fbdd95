/*
 * Describes a serialized map by its key and value descriptors, using the LinkedHashMap serial
 * name.
 */
package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor

internal class IcsMapDescriptor(keyDesc: SerialDescriptor, valueDesc: SerialDescriptor) : MapLikeDescriptor("kotlin.collections.LinkedHashMap", keyDesc, valueDesc)
