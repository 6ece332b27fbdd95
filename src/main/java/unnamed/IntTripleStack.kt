/*
 * Keeps ints in a growable array. pushTriple adds groups of three, which sortAll orders by first
 * and then second value, while pushQuad and pop work in other widths.
 */
package unnamed

/**
 * Growable int stack whose entries are stored and sorted in groups of three.
 */
internal class IntTripleStack(initialCapacity: Int) {
    private var elements = IntArray(initialCapacity)
    var size = 0
        private set

    operator fun get(index: Int): Int {
        return elements[index]
    }

    fun isNotEmpty() = size != 0

    /**
     * Lomuto partition over group starts p..r, moving in strides of step with the group at r as
     * pivot; returns the pivot's final start index.
     */
    fun partition(p: Int, r: Int, step: Int): Int {
        var i = p - step

        var j = p
        while (j < r) {
            if (isLessThan(j, r)) {
                i += step
                swap(i, j)
            }
            j += step
        }
        i += step
        swap(i, r)
        return i
    }

    fun pop(): Int {
        size--
        return elements[size]
    }

    fun pushTriple(first: Int, second: Int, third: Int) {
        val nextSize = size + 3
        // Capacity doubles whenever the new size would reach or pass the current length.
        if (nextSize >= elements.size) {
            elements = elements.copyOf(2 * elements.size)
        }
        // The third value is added to the first two, so pushTriple(2, 5, 10) stores 12, 15, 10.
        elements[size + 0] = first + third
        elements[size + 1] = second + third
        elements[size + 2] = third
        size = nextSize
    }

    fun pushQuad(first: Int, second: Int, third: Int, fourth: Int) {
        val nextSize = size + 4
        if (nextSize >= elements.size) {
            elements = elements.copyOf(2 * elements.size)
        }
        elements[size + 0] = first
        elements[size + 1] = second
        elements[size + 2] = third
        elements[size + 3] = fourth
        size = nextSize
    }

    fun quickSort(p: Int, r: Int, step: Int) {
        if (p < r) {
            val q = partition(p, r, step)
            quickSort(p, q - step, step)
            quickSort(q + step, r, step)
        }
    }

    fun sortAll() {
        if (size % 3 != 0) {
            fail("Array size not a multiple of 3")
        }
        // One group or none needs no sorting; the last group starts at size - 3.
        if(size > 3) {
            quickSort(0, size - 3, 3)
        }
    }

    fun swap(leftIndex: Int, rightIndex: Int) {
        elements.swap(leftIndex, rightIndex)
        elements.swap(leftIndex + 1, rightIndex + 1)
        elements.swap(leftIndex + 2, rightIndex + 2)
    }

    fun isLessThan(leftIndex: Int, rightIndex: Int): Boolean {
        val a = elements[leftIndex]
        val b = elements[rightIndex]
        // Groups compare by first value, then by second; an equal pair counts as less, so it moves
        // left of the pivot.
        return a < b ||
            (a == b && elements[leftIndex + 1] <= elements[rightIndex + 1])
    }
}
