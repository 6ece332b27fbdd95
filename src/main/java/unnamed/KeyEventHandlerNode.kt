/*
 * Wraps each raw key event in a ComposeKeyEvent and passes it to the pre-event or event callback;
 * a null callback reports the event as unhandled.
 */
package unnamed

import android.view.KeyEvent
import androidx.compose.ui.Modifier

internal class KeyEventHandlerNode(
    var onEvent: ((ComposeKeyEvent) -> Boolean)?,
    var onPreEvent: ((ComposeKeyEvent) -> Boolean)?
) : Modifier.Node(), KeyInputModifierNode {
    override fun onPreKeyEvent(event: KeyEvent): Boolean = onPreEvent?.invoke(ComposeKeyEvent(event)) ?: false

    override fun onKeyEvent(event: KeyEvent): Boolean = onEvent?.invoke(ComposeKeyEvent(event)) ?: false
}
