/*
 * Serializes Array<Element> through the list-like base serializer. Encoding reads the size and the
 * iterator straight from the array. Decoding collects elements in an ArrayList builder, and
 * toResult then passes that builder and kClass to toArray to build the result. The array element
 * class therefore has to be supplied as kClass, because the generic Element type alone does not
 * give it.
 */
package unnamed

import kotlin.reflect.KClass
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor

class ObjectArraySerializer<ElementKlass : Any, Element : ElementKlass?>(
    private val kClass: KClass<ElementKlass>,
    eSerializer: KSerializer<Element>
) :
    ListLikeSerializer<Element, Array<Element>, ArrayList<Element>>(eSerializer) {
    override val descriptor: SerialDescriptor = ArrayClassDescriptor(eSerializer.descriptor)
    override fun builder(): ArrayList<Element> = ArrayList()
    override fun collectionIterator(collection: Array<Element>): Iterator<Element> = collection.iterator()
    override fun collectionSize(collection: Array<Element>): Int = collection.size
    override fun builderSize(builder: ArrayList<Element>): Int = builder.size
    /**
     * kClass is passed along here because the element type of a generic Array is not available at
     * run time.
     */
    override fun toResult(builder: ArrayList<Element>): Array<Element> = builder.toArray(kClass)
    override fun checkCapacity(builder: ArrayList<Element>, size: Int) = builder.ensureCapacity(size)
    /**
     * add(index, element) shifts the later elements right. An index outside 0..size makes
     * ArrayList throw IndexOutOfBoundsException.
     */
    override fun insert(builder: ArrayList<Element>, index: Int, element: Element) {
        builder.add(index, element)
    }

    /**
     * Copies the elements into a new ArrayList, so later inserts grow the builder and leave the
     * input array unchanged.
     */
    override fun toBuilder(collection: Array<Element>): ArrayList<Element> = ArrayList(collection.asList())
}
