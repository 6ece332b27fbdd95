/*
 * Shows the label for one Tone chip: getToneLabel maps the tone to a string resource id, which is
 * resolved and drawn as text in font weight 400 inside the chip's button content.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight

class WritingStyleChipLabel(val style: Tone) {

    @Composable
    operator fun invoke(scope: RowScope) {
        Text(text = stringResource(getToneLabel(style)), style = TextStyle(fontWeight = FontWeight(400)))
    }
}
