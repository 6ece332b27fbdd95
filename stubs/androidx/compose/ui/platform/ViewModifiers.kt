// Part of the Compose UI stand-in: how composables emit Android views (ViewNode) and how the modifier elements that
// matter on a plain view (size, padding, weight, alignment, background, border, click, alpha, offset, focus) are
// turned into view settings. Modifiers that only style drawing are not elements at all.
package androidx.compose.ui.platform

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposeNode
import androidx.compose.runtime.Updater
import androidx.compose.ui.ComposedModifier
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import java.util.WeakHashMap
import kotlin.math.roundToInt

internal class SizeMod(
    val width: Dp = Dp.Unspecified,
    val height: Dp = Dp.Unspecified,
    val fillWidth: Boolean = false,
    val fillHeight: Boolean = false,
    val wrapWidth: Boolean = false,
    val wrapHeight: Boolean = false,
    val minWidth: Dp = Dp.Unspecified,
    val minHeight: Dp = Dp.Unspecified,
) : Modifier.Element

internal class PaddingMod(val start: Dp, val top: Dp, val end: Dp, val bottom: Dp) : Modifier.Element

internal class WeightMod(val weight: Float, val fill: Boolean) : Modifier.Element

internal class GravityMod(val gravity: Int) : Modifier.Element

internal class BackgroundMod(val colors: List<Color>, val shape: Shape) : Modifier.Element

internal class BorderMod(val width: Dp, val color: Color, val shape: Shape) : Modifier.Element

internal class ClickMod(val enabled: Boolean, val onClick: () -> Unit) : Modifier.Element

internal class AlphaMod(val alpha: Float) : Modifier.Element

internal class OffsetMod(val x: Dp, val y: Dp) : Modifier.Element

internal class FocusRequesterMod(val requester: FocusRequester) : Modifier.Element

internal class FocusChangedMod(val onChanged: (FocusState) -> Unit) : Modifier.Element

internal class FocusableMod(val focusable: Boolean) : Modifier.Element

internal class SelectedMod(val selected: Boolean) : Modifier.Element

/** Shows [selected] as the view's selected state. */
internal fun Modifier.selected(selected: Boolean): Modifier = this then SelectedMod(selected)

/** A FrameLayout whose children sit at [contentGravity] unless they align themselves (Box). */
internal class BoxLayout(context: Context) : FrameLayout(context) {
    var contentGravity: Int = -1
}

/** What a view's node settings are: its modifier plus the defaults of the composable that emits it. */
private data class NodeLayout(val modifier: Modifier, val width: Int, val height: Int, val padding: List<Dp>?)

/**
 * Emits the view made by [factory] with [content] composed into it; [update] sets its own properties and [modifier]
 * its layout. [width]/[height] are the layout sizes it takes where the modifier sets none; [padding] is padding of its
 * own (a button's content padding), in start/top/end/bottom order.
 */
@Composable
internal fun <T : View> ViewNode(
    factory: (Context) -> T,
    modifier: Modifier = Modifier,
    width: Int = WRAP_CONTENT,
    height: Int = WRAP_CONTENT,
    padding: List<Dp>? = null,
    update: Updater<T>.() -> Unit = {},
    content: @Composable () -> Unit = {},
) {
    val context = LocalContext.current
    val layout = NodeLayout(materialize(modifier), width, height, padding)
    ComposeNode<T, ViewApplier>(
        factory = { factory(context) },
        update = {
            update()
            set(layout) { applyLayout(it) }
        },
        content = content,
    )
}

/** [modifier] with its composed elements made. */
@Composable
private fun materialize(modifier: Modifier): Modifier {
    val elements = modifier.foldIn(mutableListOf<Modifier.Element>()) { list, element -> list.apply { add(element) } }
    if (elements.none { it is ComposedModifier }) return modifier
    var result: Modifier = Modifier
    for (element in elements) {
        result = result then if (element is ComposedModifier) materialize(element.factory(Modifier)) else element
    }
    return result
}

private const val SET_CLICK = 1
private const val SET_BACKGROUND = 2
private const val SET_PADDING = 4
private const val SET_MIN_SIZE = 8
private const val SET_FOCUSABLE = 16

/** What the last modifier set on each view, so that a new modifier can undo it. */
private val applied = WeakHashMap<View, Int>()
private val focusListeners = WeakHashMap<View, ViewTreeObserver.OnGlobalFocusChangeListener>()

private fun View.applyLayout(node: NodeLayout) {
    val density = resources.displayMetrics.density
    fun px(dp: Dp) = if (dp.value.isNaN() || dp.value.isInfinite()) 0 else (dp.value * density).roundToInt()

    var width: Int? = null
    var height: Int? = null
    var minWidth = 0
    var minHeight = 0
    var weight = 0f
    var weightFill = true
    var gravity = -1
    val margin = IntArray(4)
    val padding = IntArray(4) { i -> node.padding?.let { px(it[i]) } ?: 0 }
    // Padding before the first size, background or click of the chain lies outside the view: a margin.
    var framed = false
    var background: BackgroundMod? = null
    var border: BorderMod? = null
    var click: ClickMod? = null
    var alpha = 1f
    var offsetX = 0
    var offsetY = 0
    var focusable: Boolean? = null
    var selected: Boolean? = null
    val focusChanged = mutableListOf<(FocusState) -> Unit>()
    node.modifier.foldIn(Unit) { _, element ->
        when (element) {
            is SizeMod -> {
                framed = true
                if (width == null) width = when {
                    element.fillWidth -> MATCH_PARENT
                    element.wrapWidth -> WRAP_CONTENT
                    element.width.value.isNaN() -> null
                    else -> px(element.width)
                }
                if (height == null) height = when {
                    element.fillHeight -> MATCH_PARENT
                    element.wrapHeight -> WRAP_CONTENT
                    element.height.value.isNaN() -> null
                    else -> px(element.height)
                }
                minWidth = maxOf(minWidth, px(element.minWidth))
                minHeight = maxOf(minHeight, px(element.minHeight))
            }
            is PaddingMod -> {
                val target = if (framed) padding else margin
                target[0] += px(element.start)
                target[1] += px(element.top)
                target[2] += px(element.end)
                target[3] += px(element.bottom)
            }
            is WeightMod -> {
                weight = element.weight
                weightFill = element.fill
            }
            is GravityMod -> if (gravity == -1) gravity = element.gravity
            is BackgroundMod -> {
                framed = true
                background = element
            }
            is BorderMod -> border = element
            is ClickMod -> {
                framed = true
                click = element
            }
            is AlphaMod -> alpha *= element.alpha
            is OffsetMod -> {
                offsetX += px(element.x)
                offsetY += px(element.y)
            }
            is FocusRequesterMod -> element.requester.view = this
            is FocusChangedMod -> focusChanged += element.onChanged
            is FocusableMod -> focusable = element.focusable
            is SelectedMod -> selected = element.selected
        }
    }

    val parent = parent
    val w = width ?: node.width
    val h = height ?: node.height
    val params = when (parent) {
        is LinearLayout -> LinearLayout.LayoutParams(w, h).also {
            it.gravity = gravity
            if (weight > 0f) {
                it.weight = weight
                if (weightFill && parent.orientation == LinearLayout.HORIZONTAL) it.width = 0
                if (weightFill && parent.orientation == LinearLayout.VERTICAL) it.height = 0
            }
        }
        is FrameLayout -> FrameLayout.LayoutParams(w, h, if (gravity != -1) gravity else (parent as? BoxLayout)?.contentGravity ?: -1)
        else -> ViewGroup.MarginLayoutParams(w, h)
    }
    params.marginStart = margin[0]
    params.topMargin = margin[1]
    params.marginEnd = margin[2]
    params.bottomMargin = margin[3]
    layoutParams = params

    val before = applied[this] ?: 0
    var now = 0
    if (node.padding != null || padding.any { it != 0 }) {
        setPaddingRelative(padding[0], padding[1], padding[2], padding[3])
        now = now or SET_PADDING
    } else if (before and SET_PADDING != 0) {
        setPaddingRelative(0, 0, 0, 0)
    }
    if (minWidth != 0 || minHeight != 0) {
        minimumWidth = minWidth
        minimumHeight = minHeight
        now = now or SET_MIN_SIZE
    } else if (before and SET_MIN_SIZE != 0) {
        minimumWidth = 0
        minimumHeight = 0
    }
    if (background != null || border != null) {
        this.background = drawable(background, border, density)
        now = now or SET_BACKGROUND
    } else if (before and SET_BACKGROUND != 0) {
        this.background = null
    }
    if (click != null) {
        // A disabled one stays a button, a disabled view that a tap doesn't reach.
        if (click.enabled) setOnClickListener { click.onClick() } else setOnClickListener(null).also { isClickable = true }
        isEnabled = click.enabled
        now = now or SET_CLICK
    } else if (before and SET_CLICK != 0) {
        setOnClickListener(null)
        isClickable = false
        isEnabled = true
    }
    if (focusable != null) {
        isFocusable = focusable
        isFocusableInTouchMode = focusable
        now = now or SET_FOCUSABLE
    } else if (before and SET_FOCUSABLE != 0) {
        isFocusable = false
    }
    selected?.let { isSelected = it }
    applied[this] = now
    this.alpha = alpha
    // translationX moves the view right whatever the layout direction, whereas Compose's
    // Modifier.offset moves content left for a positive x in right-to-left layout.
    translationX = offsetX.toFloat()
    translationY = offsetY.toFloat()
    watchFocus(focusChanged)
}

/** Calls [listeners] when focus enters or leaves this view or a view inside it. */
private fun View.watchFocus(listeners: List<(FocusState) -> Unit>) {
    focusListeners.remove(this)?.let { viewTreeObserver.removeOnGlobalFocusChangeListener(it) }
    if (listeners.isEmpty()) return
    var last = hasFocus()
    val listener = ViewTreeObserver.OnGlobalFocusChangeListener { _, _ ->
        val now = hasFocus()
        if (now != last) {
            last = now
            val focused = isFocused
            val state = object : FocusState {
                override val isFocused: Boolean = focused
                override val hasFocus: Boolean = now
            }
            listeners.forEach { it(state) }
        }
    }
    focusListeners[this] = listener
    viewTreeObserver.addOnGlobalFocusChangeListener(listener)
}

private fun drawable(background: BackgroundMod?, border: BorderMod?, density: Float) = GradientDrawable().apply {
    val colors = background?.colors.orEmpty()
    if (colors.size == 1) setColor(colors[0].argb)
    if (colors.size > 1) {
        orientation = GradientDrawable.Orientation.TL_BR
        this.colors = colors.map { it.argb }.toIntArray()
    }
    ((background?.shape ?: border?.shape) as? CornerBasedShape)?.radii(density)?.let { cornerRadii = it }
    if (border != null) setStroke((border.width.value * density).roundToInt(), border.color.argb)
}

