/*
 * Collects context menu items as composable lambdas in a snapshot state list. Content invokes each
 * lambda in insertion order with the given style, and clear empties the list.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.util.fastForEach

internal class ContextMenuScope {
    private val content = mutableStateListOf<
        @Composable (i22) -> Unit
    >()

    @Composable
    internal fun Content(style: i22) {
        content.fastForEach {
            it(style)
        }
    }

    fun clear() {
        this.content.clear()
    }

    fun item(
        label: @Composable () -> String,
        modifier: Modifier = Modifier,
        enabled: Boolean = true,
        leadingIcon: (@Composable (hf1) -> Unit)? = null,
        onClick: () -> Unit
    ) {
        // The label is read and checked only when Content composes this entry, so a blank label
        // fails during composition, not when item is called.
        this.content += { style ->
            val label = label()
            check(label.isNotBlank()) { "Label must not be blank" }
            ContextMenuItem(label, enabled, style, modifier, leadingIcon, onClick)
        }
    }
}
