// Stand-in for androidx.compose.foundation.text (KeyboardOptions, KeyboardActions, ClickableText) and
// text.selection.SelectionContainer, the members the app calls.
package androidx.compose.foundation.text

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.widget.TextView
import androidx.compose.material.textViewUpdates
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewNode
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType

class KeyboardOptions(
    val keyboardType: KeyboardType = KeyboardType.Text,
    val imeAction: ImeAction = ImeAction.Default,
) {
    fun copy(keyboardType: KeyboardType = this.keyboardType, imeAction: ImeAction = this.imeAction) =
        KeyboardOptions(keyboardType, imeAction)

    companion object {
        val Default = KeyboardOptions()
    }
}

/** What the IME's Done action does; other actions keep the platform behaviour (Next moves focus). */
class KeyboardActions(val onDone: (() -> Unit)? = null)

/** Text whose taps report the character offset under the finger (0 for a click without a touch). */
@Composable
fun ClickableText(text: AnnotatedString, modifier: Modifier = Modifier, style: TextStyle = TextStyle.Default, onClick: (Int) -> Unit) {
    ViewNode(::ClickableTextView, modifier, update = {
        textViewUpdates(text, style)
        set(onClick) { callback -> setOnClickListener { callback(lastOffset) } }
    })
}

@SuppressLint("ClickableViewAccessibility", "ViewConstructor")
private class ClickableTextView(context: android.content.Context) : TextView(context) {
    var lastOffset = 0

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) lastOffset = getOffsetForPosition(event.x, event.y).coerceAtLeast(0)
        return super.onTouchEvent(event)
    }
}
