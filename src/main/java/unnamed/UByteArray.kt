/*
 * Presents a ByteArray as a Collection of UByte, converting on each access: get and the iterator
 * apply toUByte, so a stored -1 reads as 255u, while contains converts back with toByte.
 */
package unnamed

/**
 * Read-only collection of unsigned bytes backed by a [ByteArray].
 */
@JvmInline
public value class UByteArray(public val storage: ByteArray) : Collection<UByte> {
  /**
   * Allocates a zero-filled array, so each element reads as 0u.
   */
  public constructor(size: Int) : this(ByteArray(size))

  override val size: Int
    get() = storage.size

  override fun contains(element: UByte): Boolean = this.storage.contains(element.toByte())

  /**
   * An empty argument yields true; any element that is not a UByte yields false.
   */
  override fun containsAll(elements: Collection<UByte>): Boolean =
    (elements as Collection<*>).all { it is UByte && this.storage.contains(it.toByte()) }

  override fun isEmpty(): Boolean = storage.isEmpty()

  override fun iterator(): Iterator<UByte> = UByteArrayIterator(storage)

  public operator fun get(index: Int): UByte = storage[index].toUByte()

  public fun set(index: Int, value: Byte) {
    storage[index] = value
  }

  override fun toString(): String = "UByteArray(storage=${storage.contentToString()})"

  public class UByteArrayIterator(private val array: ByteArray) : Iterator<UByte> {
    private var index = 0

    /**
     * The index advances only when an element is returned; past the end it throws, with the
     * current index as the message.
     */
    public fun nextElement(): UByte {
      val i = index
      if (i < array.size) {
        index = i + 1
        return array[i].toUByte()
      } else {
        throw NoSuchElementException(index.toString())
      }
    }

    override fun hasNext(): Boolean = index < array.size

    override fun next(): UByte = nextElement()
  }
}
