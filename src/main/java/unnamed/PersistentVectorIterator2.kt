/*
 * Walks a persistent vector stored as a trie, keeping in path the node chosen at each level from
 * the root down to the leaf that holds the current index. The constructor and reset fill the path
 * once. After that, next and previous move by one and refill only the levels below the first 5-bit
 * index segment that did not roll over. When index equals size, the path stays on the last
 * element's leaf, marked by atEnd.
 */
package unnamed

import java.util.NoSuchElementException

internal class PersistentVectorIterator2<E>(
  root: Array<Any?>,
  index: Int,
  size: Int,
  height: Int,
) : AbstractListIterator<E>(index, size) {
  var height: Int = height

  var path: Array<Any?> = arrayOfNulls(height)

  var atEnd: Boolean = index == size

  init {
    path[0] = root
    // At the end there is no element at index, so the path is built for index - 1.
    fillPath(index - if (atEnd) 1 else 0, 1)
  }

  fun currentElement(): E {
    // The low five bits select the slot in the leaf, which is the last entry in path.
    val i = index and 0x1f
    return (path[height - 1] as Array<E>)[i]
  }

  fun fillPath(pathIndex: Int, fromLevel: Int) {
    var shift = (height - fromLevel) * 5
    for (level in fromLevel..<height) {
      path[level] = (path[level - 1] as Array<Any?>)[indexInLevel(pathIndex, shift)]
      shift -= 5
    }
  }

  // Refills the path below the levels whose index segment still equals expectedIndex
  fun ascendToLeaf(expectedIndex: Int) {
    var shift = 0
    // Counts the trailing segments equal to expectedIndex; for index 1024 with height 3, two
    // segments are zero, so the path is refilled from level 1 down.
    while (indexInLevel(index, shift) == expectedIndex)
      shift += 5
    if (shift > 0) {
      val level = height - 1 - shift / 5
      fillPath(index, level + 1)
    }
  }

  override fun next(): E {
    if (!hasNext()) throw NoSuchElementException()
    val result = currentElement()
    index += 1
    // Check if we are at end
    if (index == size) {
      atEnd = true
      return result
    }
    // Update path by shifting indexer up to expected index
    ascendToLeaf(0)
    return result
  }

  override fun previous(): E {
    if (!hasPrevious()) throw NoSuchElementException()
    index -= 1
    // While atEnd, the path already points at the last element's leaf, so no refill is needed.
    if (atEnd) {
      atEnd = false
      return currentElement()
    }
    // A low segment of 31 marks a step back into the previous leaf; for example, moving from 32 to
    // 31 refills only the leaf.
    ascendToLeaf(31)
    return currentElement()
  }

  // Reinitializes this iterator over another trie.
  fun reset(root: Array<Any?>, index: Int, size: Int, height: Int) {
    this.index = index
    this.size = size
    this.height = height
    // The path array is reused when it is large enough; entries past height are left as they are.
    if (path.size < height)
      path = arrayOfNulls(height)
    path[0] = root
    atEnd = index == size
    fillPath(index - if (index == size) 1 else 0, 1)
  }
}
