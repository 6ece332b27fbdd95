/*
 * Stores T values in a sparse array indexed by Int, growing it by doubling so any index fits. get
 * reads through a20.k0. set bumps count only when the target slot was null, so overwriting keeps
 * size unchanged. The iterator walks indices in ascending order and skips null slots.
 */
package unnamed

class ArrayMapImpl<T : Any>(
    private var values: Array<Any?> = arrayOfNulls(20),
    private var count: Int = 0,
) : o10<T>()
{
    override operator fun get(index: Int): T {
        return a20
            .k0(
                values,
                index,
            ) as T
    }

    override operator fun set(
        index: Int,
        value: T,
    ) {
        ensureCapacity(index)

        if (values[index] == null) count++
        values[index] = value
    }

    private fun ensureCapacity(index: Int) {
        val currentLength = values.size
        if (currentLength > index) return

        var newSize = currentLength
        do {
            // Doubling repeats until the length exceeds index. For example, with 20 slots, index
            // 50 grows the array to 40 and then to 80.
            newSize *= 2
        } while (newSize <= index)

        val newArray = values.copyOf(newSize)
        values = newArray
    }

    override val size: Int
        get() = count

    override fun iterator(): Iterator<T> =
        object : d2<T>() {
            private var index = -1

            override fun computeNext() {
                do {
                    index++
                    if (index >= values.size) break
                } while (values[index] == null)

                if (index >= values.size) {
                    done()
                    return
                }
                @Suppress("UNCHECKED_CAST")
                val value = values[index] as T
                setNext(value)
            }
        }

    companion object
}
