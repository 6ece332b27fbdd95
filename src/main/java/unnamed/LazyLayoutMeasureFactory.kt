/*
 * Adapts a LazyLayoutMeasureState into a LazyLayoutMeasureProvider. Every property is a getter
 * that reads the state again on each access, so the provider follows the current scroll and layout
 * values instead of keeping values from when it was created.
 */
package unnamed

import androidx.compose.foundation.lazy.layout.d

internal object LazyLayoutMeasureFactory {
    @JvmStatic
    fun createMeasureProvider(
        state: LazyLayoutMeasureState,
        reverseLayout: Boolean
    ): LazyLayoutMeasureProvider =
        object : LazyLayoutMeasureProvider {
            // Suspends until the state's loadItemAt returns for the same index.
            override suspend fun loadItem(index: Int) {
                state.loadItemAt(index)
            }

            override fun getItemSpacing(): Float =
                d.b(state.firstVisibleItemIndex, state.firstVisibleItemScrollOffset)

            override val viewportSize: Float
                get() = d.a(state.firstVisibleItemIndex, state.firstVisibleItemScrollOffset, state.canScrollForward)

            // Returns the main-axis extent: the layout height when the orientation is Vertical,
            // and the width for any other orientation.
            override val itemCount: Int
                get() = if (state.layoutInfo.orientation == Orientation.Vertical)
                    state.layoutInfo.layoutSize.height else state.layoutInfo.layoutSize.width

            // The signs of the two arguments swap with reverseLayout: (-1, 1) when reversed and
            // (1, -1) otherwise.
            override val itemLayout: LazyCollectionInfo
                get() = if (reverseLayout) LazyCollectionInfo(-1, 1) else LazyCollectionInfo(1, -1)

            // Adds the padding before and after the content, so 16 and 24 give 40.
            override val visibleCount: Int
                get() = state.layoutInfo.beforeContentPadding + state.layoutInfo.afterContentPadding
        }
}
