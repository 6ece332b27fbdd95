// Stand-in for androidx.compose.foundation.lazy (LazyColumn, LazyListScope, items, itemsIndexed). The stand-in
// composes every item into a plain vertical list, in order, without laziness or scrolling.
package androidx.compose.foundation.lazy

import android.widget.LinearLayout
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Arranged
import androidx.compose.foundation.layout.LinearNode
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.gravity

interface LazyItemScope

interface LazyListScope {
    fun item(key: Any? = null, contentType: Any? = null, content: @Composable LazyItemScope.() -> Unit)

    fun items(
        count: Int,
        key: ((index: Int) -> Any)? = null,
        contentType: (index: Int) -> Any? = { null },
        itemContent: @Composable LazyItemScope.(index: Int) -> Unit,
    )
}

inline fun <T> LazyListScope.items(
    items: List<T>,
    noinline key: ((item: T) -> Any)? = null,
    crossinline itemContent: @Composable LazyItemScope.(item: T) -> Unit,
) = items(items.size, if (key != null) { index: Int -> key(items[index]) } else null) { itemContent(items[it]) }

inline fun <T> LazyListScope.itemsIndexed(
    items: List<T>,
    noinline key: ((index: Int, item: T) -> Any)? = null,
    crossinline itemContent: @Composable LazyItemScope.(index: Int, item: T) -> Unit,
) = items(items.size, if (key != null) { index: Int -> key(index, items[index]) } else null) { itemContent(it, items[it]) }

private object LazyItemScopeInstance : LazyItemScope

/** The items a LazyColumn's content declares, as (key, content) pairs. */
private class LazyListContent : LazyListScope {
    val entries = mutableListOf<Pair<Any?, @Composable LazyItemScope.() -> Unit>>()

    /**
     * contentType is dropped here and in items below. In Compose it only lets items of one type
     * reuse each other's compositions, so what is shown does not change.
     */
    override fun item(key: Any?, contentType: Any?, content: @Composable LazyItemScope.() -> Unit) {
        entries += key to content
    }

    override fun items(
        count: Int,
        key: ((index: Int) -> Any)?,
        contentType: (index: Int) -> Any?,
        itemContent: @Composable LazyItemScope.(index: Int) -> Unit,
    ) {
        repeat(count) { index ->
            val content: @Composable LazyItemScope.() -> Unit = { itemContent(index) }
            entries += key?.invoke(index) to content
        }
    }
}

@Composable
fun LazyColumn(
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(),
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    content: LazyListScope.() -> Unit,
) {
    val items = LazyListContent().apply(content).entries
    LinearNode(LinearLayout.VERTICAL, modifier.padding(contentPadding), verticalArrangement as Arranged, horizontalAlignment.gravity) {
        items.forEachIndexed { index, (key, itemContent) ->
            key(key ?: index) { LazyItemScopeInstance.itemContent() }
        }
    }
}
