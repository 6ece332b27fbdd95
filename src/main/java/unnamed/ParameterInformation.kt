/*
 * Holds one parameter's name and value, along with flags describing how it was supplied.
 */
package unnamed

data class ParameterInformation(
    val name: String,
    val value: Any?,
    val fromDefault: Boolean,
    val static: Boolean,
    val compared: Boolean,
    val inlineClass: String?,
    val stable: Boolean,
)
