/*
 * Composes a list of example texts the user can pick from, under a heading and a subtitle. Each
 * example becomes an outlined button whose click hands that example's string to onClick through an
 * ExampleClickAction, and whose label is drawn by ExampleLabel. The examples sit in their own
 * scrollable column, so a long list scrolls beneath the two header texts, which stay in place.
 */
package unnamed

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import email.titan.app.R

class ExamplesContent(val examples: List<String>, val onClick: (String) -> Unit, val changed: Int) {

    @Composable
    operator fun invoke() {
        Column(
            modifier = Modifier.padding(bottom = 8.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(R.string.see_examples),
                modifier = Modifier.padding(start = 20.dp, top = 20.dp, end = 20.dp, bottom = 4.dp),
                textAlign = TextAlign.Center,
                style = TextStyle(
                    color = colorResource(R.color.smart_write_dialog_title_text_color),
                    fontSize = 16.sp,
                    fontWeight = FontWeight(500)
                )
            )
            Text(
                text = stringResource(R.string.insert_example),
                modifier = Modifier.padding(start = 20.dp, end = 20.dp, bottom = 12.dp),
                textAlign = TextAlign.Center,
                style = TextStyle(
                    color = colorResource(R.color.smart_write_dialog_subtitle_text_color),
                    fontSize = 14.sp,
                    fontWeight = FontWeight(400)
                )
            )
            // Scrollable list of examples; takes the remaining height without forcing it
            Column(modifier = Modifier.verticalScroll(rememberScrollState()).weight(1f, fill = false)) {
                // One row per list entry, in list order; an empty list leaves just the two header
                // texts, and duplicate strings give separate buttons that report the same value.
                for (example in examples) {
                    Row(modifier = Modifier.padding(start = 20.dp, end = 20.dp, bottom = 12.dp)) {
                        // Border and colours are rebuilt for each row from resources; every
                        // example gets the same outline, background and content colours, so no
                        // button is shown as selected.
                        val border = BorderStroke(1.dp, colorResource(R.color.smart_write_example_outline_color))
                        val colors = ButtonDefaults.outlinedButtonColors(
                            backgroundColor = colorResource(R.color.smart_write_dialog_bg),
                            contentColor = colorResource(R.color.beta_dark_theme_color)
                        )
                        // remember is keyed on both onClick and example, so a row whose example
                        // string changes gets a new action rather than one still holding the old
                        // text; for examples [a, b], clicking the second button calls onClick(b).
                        OutlinedButton(
                            onClick = remember(onClick, example) { ExampleClickAction(onClick, example) },
                            border = border,
                            colors = colors,
                            content = { ExampleLabel(example).invoke(this) }
                        )
                    }
                }
            }
        }
    }
}
