/*
 * Declares generic lookup by index and the reverse lookup of an Int's position.
 */
package unnamed

interface IntAccessor {
  fun <T> valueAt(index: Int): T

  fun indexOf(value: Int): Int
}
