/*
 * Exposes a BeyondBoundsPrefetch for this list state, kept until the state or the item count
 * changes.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
fun LazyListState.rememberLazyListBeyondBoundsState(
    beyondBoundsItemCount: Int
): BeyondBoundsState = remember(this, beyondBoundsItemCount) {
    BeyondBoundsPrefetch(this, beyondBoundsItemCount)
}
