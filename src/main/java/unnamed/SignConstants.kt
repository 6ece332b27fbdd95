/*
 * Inline class that wraps an Int sign, with constants for -1 and 1.
 */
package unnamed

@JvmInline
internal value class SignConstants(private val value: Int) {
  companion object {
    val negative = SignConstants(-1)
    val positive = SignConstants(1)
  }
}
