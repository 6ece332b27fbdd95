/*
 * Attaches a KClass to a descriptor by wrapping it in ContextualDescriptor and recovers that class
 * through any NullableDescriptor layers. The recovered class is used to look up a contextual
 * serializer's descriptor in a SerializerRegistry.
 */
package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlin.reflect.KClass

fun SerialDescriptor.getCapturedKClass(): KClass<*>? {
    return when (this) {
        is ContextualDescriptor -> this.kClass
        is NullableDescriptor -> this.original.getCapturedKClass()
        else -> null
    }
}

fun SerializerRegistry.findSerializerDescriptor(descriptor: SerialDescriptor): SerialDescriptor? {
    return when (val captured = descriptor.getCapturedKClass()) {
        null -> null
        else -> getContextualSerializer(captured)?.descriptor
    }
}

fun SerialDescriptor.withCapturedKClass(context: KClass<*>): SerialDescriptor = ContextualDescriptor(this, context)
