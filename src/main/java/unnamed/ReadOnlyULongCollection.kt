package unnamed

@Suppress("NO_ACTUAL_FOR_EXPECT", "NOTHING_TO_INLINE")
@JvmInline
value class ReadOnlyULongCollection
@PublishedApi
internal constructor(@PublishedApi internal val storage: LongArray) : Collection<ULong> {

    /** Creates a collection of the given [size] with all elements set to zero. */
    constructor(size: Int) : this(LongArray(size))

    // A ULong is stored as a Long with the same bits, e.g. ULong.MAX_VALUE is held as -1L.
    override fun contains(element: ULong): Boolean = storage.contains(element.toLong())

    override fun containsAll(elements: Collection<ULong>): Boolean =
        (elements as Collection<*>).all { it is ULong && storage.contains(it.toLong()) }

    override val size: Int get() = storage.size

    override fun isEmpty(): Boolean = storage.size == 0

    override fun iterator(): Iterator<ULong> = ULongIterator(storage)

    override fun toString(): String = "ULongArray(storage=${storage.contentToString()})"

    class ULongIterator(
        private val array: LongArray
    ) : Iterator<ULong> {
        private var index = 0
        fun nextLong(): Long {
            // The value is read before the increment, e.g. index 2 returns array[2] and leaves
            // index at 3.
            val index = index
            if (index < array.size) {
                this.index++
                return array[index]
            }
            // The message is the index that ran past the end.
            throw NoSuchElementException(this.index.toString())
        }

        override fun hasNext(): Boolean = index < array.size

        override fun next(): ULong = nextLong().toULong()
    }

    /** Sets the element at the given [index] to the given [value]. */
    inline operator fun set(index: Int, value: Long) { storage[index] = value }

    /** Returns the [ULong] element at the given [index] or throws an [IndexOutOfBoundsException]. */
    inline operator fun get(index: Int): ULong = storage[index].toULong()

}
