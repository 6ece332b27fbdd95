// Stand-in for androidx.compose.foundation.gestures (Orientation, detectTapGestures): a tap is a click on the view.
package androidx.compose.foundation.gestures

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.TapPointerInputScope
import kotlinx.coroutines.awaitCancellation

enum class Orientation { Vertical, Horizontal }

suspend fun PointerInputScope.detectTapGestures(onTap: ((Offset) -> Unit)? = null) {
    (this as TapPointerInputScope).onTap = onTap
    awaitCancellation()
}
