/*
 * Pairs a size-to-offset function with a finite IntOffset animation spec, printed under the label
 * Slide.
 */
package unnamed

internal data class SlideData(
    val slideOffset: (IntSize) -> IntOffset,
    val animationSpec: FiniteAnimationSpec<IntOffset>
) {
    override fun toString(): String = "Slide(slideOffset=$slideOffset, animationSpec=$animationSpec)"
}
