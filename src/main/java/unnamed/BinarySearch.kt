package unnamed

// Binary search for [value] within [from, to); returns -(insertion point + 1) when it is absent.
internal fun IntArray.binarySearchRange(value: Int, from: Int, to: Int): Int {
    var fromInt = from
    var toInt = to - 1

    while (fromInt <= toInt) {
        // ushr binds looser than +, so the sum is halved; the unsigned shift keeps the midpoint
        // right even if the sum overflows.
        val i = fromInt + toInt ushr 1
        val cur = get(i)

        if (cur < value) {
            fromInt = i + 1
        } else if (cur > value) {
            toInt = i - 1
        } else {
            return i // value found
        }
    }

    // value not found
    return -(fromInt + 1)
}

/**
 * Returns the index of the paragraph that contains [offset]: the first one whose end is greater than [offset].
 */
internal fun MultiParagraph.binarySearchIndex(offset: Int) = paragraphEnds.let {
    // Searching offset + 1 finds the first end past offset: with ends [5, 10], offset 4 gives 0,
    // and offset 5 gives 1.
    val pos = it.binarySearchRange(offset + 1, 0, paragraphs.size)
    // inv() turns -(p + 1) back into the insertion point p.
    if (pos < 0) pos.inv() else pos // inverse if it's negative
}
