/*
 * Serializes sets through the CollectionSerializer hooks, building each result in a LinkedHashSet
 * so that insertion order is kept.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor

/**
 * Strategy to serialize values of type [Set].
 *
 * For example, it can be obtained for `Set<Element>` as
 * `SetSerializer(serializer<Element>())`.
 *
 */
@Suppress("PublicApi")
public class SetSerializer<E>(eSerializer: KSerializer<E>) :
    CollectionSerializer<E, Set<E>, LinkedHashSet<E>>(eSerializer) {
    override val descriptor: SerialDescriptor = LinkedHashSetClassDesc(eSerializer.descriptor)
    override fun builder(): LinkedHashSet<E> = LinkedHashSet()
    override fun builderSize(builder: LinkedHashSet<E>): Int = builder.size
    override fun checkCapacity(builder: LinkedHashSet<E>, size: Int) {}
    /**
     * The index is ignored, and add drops a repeat, so decoding [a, b, a] yields a two-element
     * set.
     */
    override fun insert(builder: LinkedHashSet<E>, index: Int, element: E) {
        builder.add(element)
    }

    override fun toResult(builder: LinkedHashSet<E>): Set<E> = builder
    /**
     * An existing LinkedHashSet is returned as is, not copied; any other set is copied into a new
     * one.
     */
    override fun toBuilder(collection: Set<E>): LinkedHashSet<E> =
        when (collection) {
            is LinkedHashSet<E> -> collection
            else -> LinkedHashSet(collection)
        }
}
