// Stand-in for androidx.compose.material's selection controls (Checkbox, Switch, RadioButton, FilterChip and their
// Defaults). As in Compose they are controlled: a tap calls the app's callback, and the shown state follows the
// checked/selected argument of the next composition. Colours are carried, not drawn.
package androidx.compose.material

import android.content.Context
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.RadioButton as AndroidRadioButton
import android.widget.Switch as AndroidSwitch
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.ViewNode
import androidx.compose.ui.platform.selected
import androidx.compose.ui.unit.dp

@RequiresOptIn(message = "This material API is experimental.")
annotation class ExperimentalMaterialApi

class CheckboxColors internal constructor()

class SwitchColors internal constructor()

object CheckboxDefaults {
    @Composable
    fun colors(disabledColor: Color = Color.Unspecified, disabledIndeterminateColor: Color = Color.Unspecified): CheckboxColors =
        CheckboxColors()
}

object SwitchDefaults {
    @Composable
    fun colors(
        checkedThumbColor: Color = Color.Unspecified,
        disabledCheckedThumbColor: Color = Color.Unspecified,
        disabledCheckedTrackColor: Color = Color.Unspecified,
    ): SwitchColors = SwitchColors()
}

@Composable
fun Checkbox(
    checked: Boolean,
    onCheckedChange: ((Boolean) -> Unit)?,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    colors: CheckboxColors = CheckboxDefaults.colors(),
) {
    Toggle(::ControlledCheckBox, checked, enabled, modifier, onCheckedChange?.let { { it(!checked) } })
}

@Composable
fun Switch(
    checked: Boolean,
    onCheckedChange: ((Boolean) -> Unit)?,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    colors: SwitchColors = SwitchDefaults.colors(),
) {
    Toggle(::ControlledSwitch, checked, enabled, modifier, onCheckedChange?.let { { it(!checked) } })
}

@Composable
fun RadioButton(selected: Boolean, onClick: (() -> Unit)?, modifier: Modifier = Modifier, enabled: Boolean = true) {
    Toggle(::ControlledRadioButton, selected, enabled, modifier, onClick)
}

/** A compound button whose own toggling is replaced by [onToggle]. */
private interface Controlled {
    var onToggle: (() -> Unit)?
}

private class ControlledCheckBox(context: Context) : CheckBox(context), Controlled {
    override var onToggle: (() -> Unit)? = null

    override fun toggle() {
        if (isEnabled) onToggle?.invoke()
    }
}

private class ControlledSwitch(context: Context) : AndroidSwitch(context), Controlled {
    override var onToggle: (() -> Unit)? = null

    override fun toggle() {
        if (isEnabled) onToggle?.invoke()
    }
}

private class ControlledRadioButton(context: Context) : AndroidRadioButton(context), Controlled {
    override var onToggle: (() -> Unit)? = null

    override fun toggle() {
        if (isEnabled) onToggle?.invoke()
    }
}

@Composable
private fun <T> Toggle(factory: (Context) -> T, checked: Boolean, enabled: Boolean, modifier: Modifier, onToggle: (() -> Unit)?)
    where T : CompoundButton, T : Controlled {
    ViewNode(factory, modifier, update = {
        set(checked) { isChecked = it }
        set(onToggle) {
            this.onToggle = it
            isClickable = it != null
        }
        set(enabled) { isEnabled = it }
    })
}

class SelectableChipColors internal constructor(
    private val background: Color,
    private val content: Color,
    private val selectedBackground: Color,
    private val selectedContent: Color,
) {
    internal fun backgroundColor(selected: Boolean) = if (selected) selectedBackground else background

    internal fun contentColor(selected: Boolean) = if (selected) selectedContent else content
}

/**
 * In Compose the default selected colours lay an onSurface overlay over the unselected ones, so a
 * selected chip stands out. Here the selected colours equal the unselected ones unless they are
 * passed in.
 */
object ChipDefaults {
    @ExperimentalMaterialApi
    @Composable
    fun filterChipColors(
        backgroundColor: Color = MaterialTheme.colors.onSurface.copy(alpha = 0.12f),
        contentColor: Color = MaterialTheme.colors.onSurface,
        selectedBackgroundColor: Color = backgroundColor,
        selectedContentColor: Color = contentColor,
    ): SelectableChipColors = SelectableChipColors(backgroundColor, contentColor, selectedBackgroundColor, selectedContentColor)
}

/** A chip that shows [selected] (as the view's selected state and colours) and calls [onClick] on a tap. */
@ExperimentalMaterialApi
@Composable
fun FilterChip(
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    shape: Shape = MaterialTheme.shapes.small,
    border: BorderStroke? = null,
    colors: SelectableChipColors = ChipDefaults.filterChipColors(),
    content: @Composable RowScope.() -> Unit,
) {
    // Compose's chip switches to disabled colours when enabled is false. These colours have no
    // disabled set, so a disabled chip looks the same as an enabled one and only stops taking
    // clicks.
    Row(
        modifier
            .outlined(border, shape)
            .background(colors.backgroundColor(selected), shape)
            .clickable(enabled, onClick)
            .padding(horizontal = 12.dp, vertical = 4.dp)
            .selected(selected),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Compose's FilterChip also sets the text style to typography.body2. Chip text here
        // instead keeps the surrounding style, which is body1 directly under MaterialTheme.
        CompositionLocalProvider(LocalContentColor provides colors.contentColor(selected)) { content() }
    }
}
