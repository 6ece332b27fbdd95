/*
 * Stack-style helpers at the tail of an ArrayList. last and popLast index size - 1, so on an empty
 * list they throw instead of returning null.
 */
package unnamed

import java.util.ArrayList

inline fun <T> ArrayList<T>.last(): T = peekLast()
inline fun <T> ArrayList<T>.removeLastElement(): T = popLast()
inline fun <T> ArrayList<T>.append(element: T) = push(element)

@Suppress("NOTHING_TO_INLINE")
public inline fun <T> ArrayList<T>.peekLast(): T {
    return get(size - 1)
}

@Suppress("NOTHING_TO_INLINE")
public inline fun <T> ArrayList<T>.popLast(): T {
    return removeAt(size - 1)
}

@Suppress("NOTHING_TO_INLINE")
public inline fun <T> ArrayList<T>.push(value: T): Boolean {
    return add(value)
}
