// Stand-in for the layouts of androidx.compose.foundation.layout (Box, Row, Column, Spacer, BoxWithConstraints and
// their scopes): Row and Column are LinearLayouts, Box is a FrameLayout, Spacer an empty view.
package androidx.compose.foundation.layout

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.LinearLayout
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.gravity
import androidx.compose.ui.platform.BoxLayout
import androidx.compose.ui.platform.GravityMod
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.ViewNode
import androidx.compose.ui.platform.WeightMod
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlin.math.roundToInt

interface BoxScope {
    fun Modifier.align(alignment: Alignment): Modifier = this then GravityMod(alignment.gravity)
}

interface RowScope {
    fun Modifier.weight(weight: Float, fill: Boolean = true): Modifier = this then WeightMod(weight, fill)

    fun Modifier.align(alignment: Alignment.Vertical): Modifier = this then GravityMod(alignment.gravity)
}

interface ColumnScope {
    fun Modifier.weight(weight: Float, fill: Boolean = true): Modifier = this then WeightMod(weight, fill)

    fun Modifier.align(alignment: Alignment.Horizontal): Modifier = this then GravityMod(alignment.gravity)
}

@ExperimentalLayoutApi
interface FlowRowScope : RowScope

@RequiresOptIn(message = "The API of this layout is experimental.")
annotation class ExperimentalLayoutApi

interface BoxWithConstraintsScope : BoxScope {
    val maxWidth: Dp
    val maxHeight: Dp
}

private object BoxScopeInstance : BoxScope

private object RowScopeInstance : RowScope

private object ColumnScopeInstance : ColumnScope

@Composable
fun Box(
    modifier: Modifier = Modifier,
    contentAlignment: Alignment = Alignment.TopStart,
    content: @Composable BoxScope.() -> Unit,
) {
    ViewNode(::BoxLayout, modifier, update = { set(contentAlignment) { contentGravity = it.gravity } }) {
        BoxScopeInstance.content()
    }
}

@Composable
fun Row(
    modifier: Modifier = Modifier,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    verticalAlignment: Alignment.Vertical = Alignment.Top,
    content: @Composable RowScope.() -> Unit,
) {
    // An arrangement that does not implement Arranged fails this cast with a ClassCastException,
    // whereas Compose's Row accepts any Arrangement.Horizontal, custom ones included.
    LinearNode(LinearLayout.HORIZONTAL, modifier, horizontalArrangement as Arranged, verticalAlignment.gravity) {
        RowScopeInstance.content()
    }
}

@Composable
fun Column(
    modifier: Modifier = Modifier,
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    content: @Composable ColumnScope.() -> Unit,
) {
    // The same cast as in Row applies here: a custom Arrangement.Vertical that is not Arranged
    // throws here but works in Compose.
    LinearNode(LinearLayout.VERTICAL, modifier, verticalArrangement as Arranged, horizontalAlignment.gravity) {
        ColumnScopeInstance.content()
    }
}

@Composable
internal fun LinearNode(
    orientation: Int,
    modifier: Modifier,
    arrangement: Arranged,
    crossGravity: Int,
    content: @Composable () -> Unit,
) {
    ViewNode(
        { context: Context -> LinearLayout(context).also { it.orientation = orientation } },
        modifier,
        update = {
            set(arrangement.gravity or crossGravity) { gravity = it }
            set(arrangement.space) { space ->
                if (space.value.isNaN()) {
                    showDividers = LinearLayout.SHOW_DIVIDER_NONE
                } else {
                    val px = (space.value * resources.displayMetrics.density).roundToInt()
                    dividerDrawable = GradientDrawable().apply { setSize(px, px) }
                    showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
                }
            }
        },
        content = content,
    )
}

@Composable
fun Spacer(modifier: Modifier) {
    ViewNode(::View, modifier)
}

/** The constraints are the screen's size, which is what a full-width dialog or screen gets. */
@Composable
fun BoxWithConstraints(
    modifier: Modifier = Modifier,
    contentAlignment: Alignment = Alignment.TopStart,
    content: @Composable BoxWithConstraintsScope.() -> Unit,
) {
    val configuration = LocalContext.current.resources.configuration
    val scope = object : BoxWithConstraintsScope {
        override val maxWidth = configuration.screenWidthDp.dp
        override val maxHeight = configuration.screenHeightDp.dp
    }
    Box(modifier, contentAlignment) { scope.content() }
}
