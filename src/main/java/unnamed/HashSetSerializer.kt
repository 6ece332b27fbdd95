/*
 * kotlinx.serialization serializer that decodes into a HashSet and encodes any Set, copying it
 * into a new HashSet only when it is not one already; insert ignores the index, so duplicates
 * collapse.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor

internal class HashSetSerializer<E>(eSerializer: KSerializer<E>) :
    CollectionSerializer<E, Set<E>, HashSet<E>>(eSerializer) {
    override val descriptor: SerialDescriptor = SetDescriptor(eSerializer.descriptor)
    override fun builder(): HashSet<E> = HashSet()
    override fun HashSet<E>.builderSize(): Int = size
    override fun HashSet<E>.toResult(): Set<E> = this
    override fun Set<E>.toBuilder(): HashSet<E> = this as? HashSet<E> ?: HashSet(this)
    override fun HashSet<E>.insert(index: Int, element: E) { add(element) }
    override fun HashSet<E>.checkCapacity(size: Int) {}
}
