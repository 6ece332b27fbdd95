/*
 * Compose list defaults: a saveable LazyListState, a one-dp hairline width and a DefaultStyle
 * built on a placeholder ScrollInfo.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.unit.Dp

@Composable
fun rememberLazyListState(
    initialFirstVisibleItemIndex: Int = 0,
    initialFirstVisibleItemScrollOffset: Int = 0,
): LazyListState =
    rememberSaveable(saver = LazyListState.Saver) {
        // Used only when no saved state exists. After recreation the Saver restores the scroll
        // position and these arguments are ignored.
        LazyListState(initialFirstVisibleItemIndex, initialFirstVisibleItemScrollOffset)
    }

val HairlineWidth = Dp(1.0.toFloat())

val DefaultStyle =
    LazyStyleConfig(
        null,
        0,
        false,
        0.toFloat(),
        object : ScrollInfo {
            // Stub scroll info: both indices stay 0, the key map is empty and remeasure does
            // nothing.
            private var firstIndex = 0
            private var lastIndex = 0
            private val keyMap: Map<Combiner, Int> = emptyMap()

            override fun getKeyIndexMap(): Map<Combiner, Int> = keyMap

            override fun remeasure() {}

            override fun lastIndex(): Int = lastIndex

            override fun firstIndex(): Int = firstIndex
        },
        0.toFloat(),
        false,
        ScopeFactory.create(CoroutineDispatchers.context),
        DensityFactory.create(1.0.toFloat()),
        ConstraintsFactory.create(),
        unnamed.emptyArrayList(),
        0,
        0,
        0,
        false,
        androidx.compose.foundation.gestures.Orientation.Vertical,
        0,
        0,
    )
