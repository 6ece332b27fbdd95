/*
 * Exposes a ShortArray as a collection of UShort values by reinterpreting the same 16 bits on each
 * get, set, contains and iteration step. Because it is a value class, it wraps the array without
 * copying it, so set writes straight into storage.
 */
package unnamed

import java.util.NoSuchElementException

@JvmInline
public value class UShortArray public constructor(public val storage: ShortArray) : Collection<UShort> {
    public constructor(size: Int) : this(ShortArray(size))

    public operator fun get(index: Int): UShort = storage[index].toUShort()

    public operator fun set(index: Int, value: UShort) {
        // Values above 32767 are stored as negative shorts, for example 65535 becomes -1, and are
        // read back as 65535.
        storage[index] = value.toShort()
    }

    public override val size: Int get() = storage.size

    public override fun contains(element: UShort): Boolean {
        return storage.contains(element.toShort())
    }

    public override fun containsAll(elements: Collection<UShort>): Boolean {
        // The cast lets elements of any type be checked, so any non-UShort element makes the
        // result false, while an empty collection gives true.
        return (elements as Collection<*>).all { it is UShort && storage.contains(it.toShort()) }
    }

    public override fun isEmpty(): Boolean = storage.isEmpty()

    public override fun iterator(): kotlin.collections.Iterator<UShort> = Iterator(storage)

    public class Iterator(private val array: ShortArray) : kotlin.collections.Iterator<UShort> {
        private var index = 0
        public override fun hasNext() = index < array.size
        public override fun next() = if (index < array.size) array[index++].toUShort() else throw NoSuchElementException(index.toString())
    }
}
