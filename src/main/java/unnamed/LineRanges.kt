/*
 * Finds the line around an index: its end is the next '\n' or length, and its start is just past
 * the previous '\n' or 0.
 */
package unnamed

internal fun CharSequence.findLineEnd(startIndex: Int): Int {
  for (i in startIndex until length)
    if (this[i] == '\n')
      return i
  return length
}

internal fun CharSequence.findLineStart(startIndex: Int): Int {
  for (i in startIndex downTo 1)
    if (this[i - 1] == '\n')
      return i
  return 0
}

internal fun CharSequence.lineRange(index: Int): TextRange {
  return TextRange(
    findLineStart(index),
    findLineEnd(index),
  )
}
