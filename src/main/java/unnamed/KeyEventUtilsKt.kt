/*
 * Helpers that classify key events as an enter-style press on key down or click on key up, and
 * check whether any ancestor view asks to delay its children's pressed state.
 */
package unnamed

import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup

/**
 * System tap timeout in milliseconds, read once and widened to Long.
 */
internal val tapTimeout = ViewConfiguration
    .getTapTimeout()
    .toLong()

fun KeyEvent.isPress(): Boolean =
    this.action == KeyEvent.ACTION_DOWN && this.isEnter()

fun KeyEvent.isClick(): Boolean =
    this.action == KeyEvent.ACTION_UP && this.isEnter()

/**
 * DPAD center, Enter and numpad Enter count as enter keys; every other key code does not.
 */
fun KeyEvent.isEnter(): Boolean =
    when (this.keyCode) {
        KeyEvent.KEYCODE_DPAD_CENTER,
        KeyEvent.KEYCODE_ENTER,
        KeyEvent.KEYCODE_NUMPAD_ENTER -> true
        else -> false
    }

/**
 * Checks the Android View that hosts this node.
 */
fun DelegatableNode.hasDelayingParentOf(): Boolean =
    hasDelayingParent(requireView())

fun hasDelayingParent(view: View): Boolean
{
    var parent = view.parent

    // Walks upward until a parent is null or not a ViewGroup, returning true at the first ancestor
    // that delays pressed state.
    while (parent != null && parent is ViewGroup) {
        if (parent.shouldDelayChildPressedState()) {
            return true
        }

        parent = parent.parent
    }

    return false
}
