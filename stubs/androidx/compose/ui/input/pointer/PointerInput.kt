// Stand-in for androidx.compose.ui.input.pointer (pointerInput, PointerInputScope). The gesture detectors that the
// block runs register what a tap on the view does (see foundation.gestures.detectTapGestures).
package androidx.compose.ui.input.pointer

import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.ClickMod

interface PointerInputScope

/** Where a tap detector puts its handler; a click on the view calls it. */
internal class TapPointerInputScope : PointerInputScope {
    var onTap: ((Offset) -> Unit)? = null
}

fun Modifier.pointerInput(key1: Any?, block: suspend PointerInputScope.() -> Unit): Modifier = composed {
    val scope = remember { TapPointerInputScope() }
    LaunchedEffect(key1) { scope.block() }
    this then ClickMod(true) { scope.onTap?.invoke(Offset.Zero) }
}
