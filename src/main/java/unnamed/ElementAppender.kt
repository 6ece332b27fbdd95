/*
 * Uses the transform when given, then the CharSequence or Char overloads, else toString(); a null
 * element goes through the CharSequence branch.
 */
package unnamed

internal fun <T> Appendable.appendElement(element: T, transform: ((T) -> CharSequence)?) {
  when {
    transform != null -> append(transform(element))
    element is CharSequence? -> append(element)
    element is Char -> append(element)
    else -> append(element.toString())
  }
}
