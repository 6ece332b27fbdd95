package unnamed

import java.util.Arrays
import kotlin.math.max

/**
 * A class that stores its elements in an array of elements that are able to be resized.
 * The elements are kept contiguous from the start of the array, so any empty
 * spaces are only at the end of the array.
 *
 */
class ExpandingBuffer<E>(initialCapacity: Int = 16) : ElementList<E>(initialCapacity) {

    fun add(element: E): Boolean {
        ensureCapacity(count + 1)
        elements[count] = element
        count++
        return true
    }

    /**
     * Remove all elements from the buffer. The buffer will be empty after this method
     * returns.
     */
    fun clear() {
        // Nulling the used slots drops references to the removed elements; the capacity is kept.
        elements.fill(null, 0, count)
        count = 0
    }

    /**
     * Expands (if necessary) the buffer to accommodate the specified number of elements.
     */
    fun ensureCapacity(newCapacity: Int) {
        if (elements.size < newCapacity) {
            // Capacity grows by at least half, e.g. 16 becomes 24, or to newCapacity if that is
            // larger.
            elements = Arrays.copyOf(elements, max(newCapacity, elements.size * 3 / 2))
        }
    }
}
