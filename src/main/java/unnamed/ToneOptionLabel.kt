/*
 * Shows the label for one WritingLength: getLengthLabel maps the length to a string resource id,
 * which is resolved and drawn as text in font weight 400.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight

class ToneOptionLabel(val length: WritingLength) {

    @Composable
    operator fun invoke(scope: RowScope) {
        Text(text = stringResource(getLengthLabel(length)), style = TextStyle(fontWeight = FontWeight(400)))
    }
}
