/*
 * Error whose type must be non-empty, else construction throws IllegalArgumentException.
 */
package unnamed

class TypedError2(
  override val type: String,
  errorMessage: CharSequence?,
) : qk4(type, errorMessage) {

  init {
    require(type.isNotEmpty()) { "type must not be empty" }
  }
}
