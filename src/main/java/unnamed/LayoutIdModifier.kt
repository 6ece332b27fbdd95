/*
 * Keeps a mutable layoutId, returned by Z, while s returns this instance.
 */
package unnamed

internal class LayoutIdModifier(
    var layoutId: Any?
) : androidx.compose.ui.d.c(), p58, c06 {
    override fun Z() = layoutId
    override fun cx2.s(parentData: Any?) = this@LayoutIdModifier
}
