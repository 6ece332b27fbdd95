/*
 * Key function for lazy list items that returns null for every item.
 */
package to.go.bratanix.label

internal object NullLazyKeyFunction : (Any) -> Any? {
    override fun invoke(item: Any): Any? = null
}
