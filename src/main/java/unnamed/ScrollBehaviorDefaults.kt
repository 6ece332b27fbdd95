/*
 * Supplies the default Compose fling and overscroll behaviours and decides whether scrolling is
 * reversed.
 */
package unnamed

object ScrollBehaviorDefaults {

    @Composable
    fun flingBehavior(): FlingBehavior {
        return rememberSplineBasedDecay<Float>()
            .let { remember(it) {
                DefaultFlingBehavior(it)
            } }
    }

    @Composable
    fun overscrollEffect(): OverscrollEffect = rememberOverscrollEffect()

    fun shouldReverseScrolling(layoutDirection: LayoutDirection, orientation: Orientation, reverseScrolling: Boolean): Boolean =
        when {
            // Only non-vertical scrolling in a right-to-left layout keeps the flag as given. For
            // example, Ltr, Horizontal, false yields true.
            layoutDirection == LayoutDirection.Rtl && orientation != Orientation.Vertical
                -> reverseScrolling
            else
                -> !reverseScrolling
        }


}
