/*
 * Adds a preview key handler to a Modifier that turns D-pad key-up events into focus moves and
 * handles the centre key through the given text field state. Each event first passes
 * shouldProcess; a rejected event, or any key other than the five D-pad keys, returns false so the
 * event continues to other handlers.
 */
package unnamed

import android.view.InputDevice
import android.view.KeyEvent
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.nativeKeyCode
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type

object KeyEventHelper {


    /**
     * Compares the Android native key code rather than the Compose Key, so android.view.KeyEvent
     * constants can be passed directly.
     */
    private fun (androidx.compose.ui.input.key.KeyEvent).isKeyCode(keyCode: Int): Boolean =
        hasKeyCode(keyCode)

    private fun (androidx.compose.ui.input.key.KeyEvent).hasKeyCode(keyCode: Int): Boolean =
        key.nativeKeyCode == keyCode

    /**
     * Preview handlers see events before the focused child does, and the returned Boolean decides
     * whether the event is consumed; the direction keys return whatever moveFocus reports.
     */
    fun (Modifier).bindKeyHandler(textFieldState: b66, focusTarget: FocusTarget): Modifier =
        this.onPreviewKeyEvent { keyEvent ->
            with(keyEvent) {
                if (shouldProcess(nativeKeyEvent.device, type, nativeKeyEvent.source)) {
                    when {
                        isKeyCode(KeyEvent.KEYCODE_DPAD_UP) -> focusTarget.moveFocus(FocusDirection.Up)
                        isKeyCode(KeyEvent.KEYCODE_DPAD_DOWN) -> focusTarget.moveFocus(FocusDirection.Down)
                        isKeyCode(KeyEvent.KEYCODE_DPAD_LEFT) -> focusTarget.moveFocus(FocusDirection.Left)
                        isKeyCode(KeyEvent.KEYCODE_DPAD_RIGHT) -> focusTarget.moveFocus(FocusDirection.Right)
                        isKeyCode(KeyEvent.KEYCODE_DPAD_CENTER) -> {
                            // Notify the keyboard controller, if any, and consume the event
                            textFieldState.h()?.a()
                            true
                        }

                        else -> false
                    }
                } else false
            }
        }


    // Only physical D-pad key-up events that do not come from a keyboard are handled
    private fun shouldProcess(device: InputDevice?, type: KeyEventType, source: Int): Boolean {
        // Events with no device are rejected. The source test is exact equality, so an event whose
        // source is SOURCE_KEYBOARD combined with SOURCE_DPAD is not equal to SOURCE_KEYBOARD
        // alone and passes.
        return device != null && device.supportsSource(InputDevice.SOURCE_DPAD) && !device.isVirtual &&
            type == KeyEventType.KeyUp && source != InputDevice.SOURCE_KEYBOARD
    }
}
