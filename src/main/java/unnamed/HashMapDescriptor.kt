/*
 * Serial descriptor named kotlin.collections.HashMap, built from key and value descriptors.
 */
package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor

internal class HashMapDescriptor(keyDesc: SerialDescriptor, valueDesc: SerialDescriptor) : BaseMapDescriptor("kotlin.collections.HashMap", keyDesc, valueDesc)
