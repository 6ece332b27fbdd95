/*
 * Boolean function that returns its argument unchanged, so true gives true.
 */
package to.go.bratanix

object BooleanIdentity : (Boolean) -> Boolean {
    override fun invoke(it: Boolean): Boolean = it
}
