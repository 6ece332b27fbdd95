/*
 * Emits one rounded outlined chip per Tone into a caller's flow row, and gives the chip whose tone
 * is the current selection the selected outline and background. Clicking a chip runs
 * WritingStyleChipToggle, so a second click on the selected chip clears the selection back to
 * null.
 */
package unnamed

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import email.titan.app.R

@OptIn(ExperimentalLayoutApi::class)
class WritingStyleChipRow(val styles: List<Tone>, val selected: MutableState<Tone?>) {

    @Composable
    operator fun invoke(scope: FlowRowScope) {
        for (style in styles) {
            // A chip counts as selected only when readTone returns that very Tone instance (===);
            // with styles [A, B] and B selected, B gets the selected outline and background and A
            // gets the unselected ones.
            val border = BorderStroke(
                1.dp,
                colorResource(
                    if (readTone(selected) === style) R.color.smart_write_chip_selected_outline_color
                    else R.color.smart_write_chip_unselected_outline_color
                )
            )
            val colors = ButtonDefaults.outlinedButtonColors(
                contentColor = colorResource(R.color.beta_dark_theme_color),
                backgroundColor = colorResource(
                    if (readTone(selected) === style) R.color.smart_write_chip_selected_bg
                    else R.color.smart_write_chip_unselected_bg
                )
            )
            // The onClick remember is keyed on the state holder and the tone, so each chip keeps
            // one toggle object across recompositions.
            OutlinedButton(
                shape = RoundedCornerShape(24.dp),
                modifier = Modifier.padding(top = 2.dp, end = 12.dp, bottom = 2.dp),
                onClick = remember(selected, style) { WritingStyleChipToggle(style, selected) },
                border = border,
                colors = colors,
                content = { WritingStyleChipLabel(style).invoke(this) }
            )
        }
    }
}
