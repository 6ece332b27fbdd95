/*
 * Error with a type string, where an empty type makes construction throw IllegalArgumentException.
 */
package unnamed

open class TypedError(
  private val type: String,
  errorMessage: CharSequence
) : ErrorBase(type, errorMessage) {

  init {
    require(getType().isNotEmpty()) { "type must not be empty" }
  }

  override fun getType(): String = type

  companion object
}
