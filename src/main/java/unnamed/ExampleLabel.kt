/*
 * Draws one example string as plain 15.sp text, used as the label content of an outlined example
 * button.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp

class ExampleLabel(val example: String) {

    @Composable
    operator fun invoke(scope: RowScope) {
        Text(text = example, style = TextStyle(fontSize = 15.sp))
    }
}
