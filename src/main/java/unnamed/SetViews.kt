/*
 * Exposes an ElementSet as a Set by wrapping it in ElementSetView.
 */
package unnamed

public fun <T> ElementSet<T>.asSet(): Set<T> = ElementSetView(this)
