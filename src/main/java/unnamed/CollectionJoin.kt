/*
 * Joins list elements into text and copies a list into a hash set. joinToString passes a new
 * StringBuilder to joinTo and returns its text. joinTo writes the prefix, then each element
 * through appendElement with separators, then the truncation marker and postfix.
 */
package unnamed

fun <T> Appendable.appendElement(element: T, transform: ((T) -> CharSequence)?) {
    when {
        transform != null -> append(transform(element))
        // The nullable check also matches a null element, which Appendable appends as the text
        // "null".
        element is CharSequence? -> append(element)
        element is Char -> append(element)
        else -> append(element.toString())
    }
}

fun <T, A : Appendable> List<T>.joinTo(
    buffer: A,
    separator: CharSequence,
    prefix: CharSequence,
    postfix: CharSequence,
    limit: Int,
    truncated: CharSequence,
    transform: ((T) -> CharSequence)?
): A {
    buffer.append(prefix)
    var count = 0
    for (element in this) {
        // The separator goes in before the limit test, so a cut list ends with it before the
        // marker. For example, [a, b, c] with limit 2 gives "a, b, ...".
        if (++count > 1) buffer.append(separator)
        if (limit < 0 || count <= limit) {
            buffer.appendElement(element, transform)
        } else break
    }
    // count can only pass limit when the loop broke early. With limit 0 and a non-empty list, the
    // output is just prefix, marker and postfix.
    if (limit >= 0 && count > limit) buffer.append(truncated)
    buffer.append(postfix)
    return buffer
}
fun <T> List<T>.joinToString(
    separator: CharSequence = ", ",
    prefix: CharSequence = "",
    postfix: CharSequence = "",
    limit: Int = -1,
    truncated: CharSequence = "...",
    transform: ((T) -> CharSequence)? = null
): String {
    return joinTo(StringBuilder(), separator, prefix, postfix, limit, truncated, transform).toString()
}
fun <T> List<T>.toHashSet(): Set<T> {
    // Presized to the list size, so duplicates only leave spare capacity.
    val set = HashSet<T>(size)
    for (index in indices) {
        set.add(this[index])
    }
    return set
}
