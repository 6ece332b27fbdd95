/*
 * Name paired with a nullable value of any type, with data-class equality.
 */
package unnamed

data class ValueElement(val name: String, val value: Any?)
