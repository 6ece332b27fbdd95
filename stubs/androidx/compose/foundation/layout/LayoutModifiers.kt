// Stand-in for the layout modifiers and PaddingValues of androidx.compose.foundation.layout (padding, size, width,
// height, fillMax*, heightIn, widthIn, wrapContent*, offset), the members the app calls.
package androidx.compose.foundation.layout

import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.OffsetMod
import androidx.compose.ui.platform.PaddingMod
import androidx.compose.ui.platform.SizeMod
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

class PaddingValues(
    internal val start: Dp = 0.dp,
    internal val top: Dp = 0.dp,
    internal val end: Dp = 0.dp,
    internal val bottom: Dp = 0.dp,
) {
    constructor(all: Dp) : this(all, all, all, all)

    constructor(horizontal: Dp = 0.dp, vertical: Dp = 0.dp) : this(horizontal, vertical, horizontal, vertical)

    internal val list: List<Dp> get() = listOf(start, top, end, bottom)
}

fun Modifier.padding(start: Dp = 0.dp, top: Dp = 0.dp, end: Dp = 0.dp, bottom: Dp = 0.dp): Modifier =
    this then PaddingMod(start, top, end, bottom)

fun Modifier.padding(horizontal: Dp = 0.dp, vertical: Dp = 0.dp): Modifier =
    this then PaddingMod(horizontal, vertical, horizontal, vertical)

fun Modifier.padding(all: Dp): Modifier = this then PaddingMod(all, all, all, all)

fun Modifier.padding(paddingValues: PaddingValues): Modifier =
    this then PaddingMod(paddingValues.start, paddingValues.top, paddingValues.end, paddingValues.bottom)

fun Modifier.width(width: Dp): Modifier = this then SizeMod(width = width)

fun Modifier.height(height: Dp): Modifier = this then SizeMod(height = height)

fun Modifier.size(size: Dp): Modifier = this then SizeMod(width = size, height = size)

fun Modifier.size(width: Dp, height: Dp): Modifier = this then SizeMod(width = width, height = height)

/**
 * fraction is ignored, so any value fills the full width, where Compose fills only that fraction;
 * fillMaxHeight and fillMaxSize do the same.
 */
fun Modifier.fillMaxWidth(fraction: Float = 1f): Modifier = this then SizeMod(fillWidth = true)

fun Modifier.fillMaxHeight(fraction: Float = 1f): Modifier = this then SizeMod(fillHeight = true)

fun Modifier.fillMaxSize(fraction: Float = 1f): Modifier = this then SizeMod(fillWidth = true, fillHeight = true)

/** Only the minimum reaches the view; a maximum is not enforced. */
fun Modifier.heightIn(min: Dp = Dp.Unspecified, max: Dp = Dp.Unspecified): Modifier = this then SizeMod(minHeight = min)

/**
 * As with heightIn, max is dropped and only min reaches the view.
 */
fun Modifier.widthIn(min: Dp = Dp.Unspecified, max: Dp = Dp.Unspecified): Modifier = this then SizeMod(minWidth = min)

fun Modifier.wrapContentWidth(): Modifier = this then SizeMod(wrapWidth = true)

fun Modifier.wrapContentSize(): Modifier = this then SizeMod(wrapWidth = true, wrapHeight = true)

fun Modifier.offset(x: Dp = 0.dp, y: Dp = 0.dp): Modifier = this then OffsetMod(x, y)
