package unnamed

import android.util.LongSparseArray

/**
 * Creates an iterator over the keys of the [LongSparseArray].
 */
fun <T> keyIterator(s: LongSparseArray<T>): LongIterator =
    object : LongIterator() {
        private var index: Int = 0

        // Keys come out in index order, which LongSparseArray keeps ascending.
        override fun nextLong(): Long = s.keyAt(index++)

        override fun hasNext(): Boolean = index < s.size()
    }
