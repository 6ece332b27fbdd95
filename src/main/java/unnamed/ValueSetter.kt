/*
 * Single-method interface that pushes a new value of type T to its receiver.
 */
package unnamed

fun interface ValueSetter<T> {
  fun setValue(newValue: T)
}
