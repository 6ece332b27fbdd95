/*
 * Composes the body of a close-confirmation dialog: a title, a description and a row of two text
 * buttons. Both buttons report through the same onResult callback, cancel with false and close
 * with true, via the small action classes that wrap it.
 */
package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import email.titan.app.R

class CloseDialogContent(val onResult: (Boolean) -> Unit, val changed: Int) {

    @Composable
    operator fun invoke() {
        Column(horizontalAlignment = Alignment.Start) {
            // The texts have no width modifier, so TextAlign.Center only centres wrapped lines
            // within each text's own width, while the column keeps the texts themselves at the
            // start.
            Text(
                text = stringResource(R.string.smart_write_close_dialog_title_text),
                modifier = Modifier.padding(start = 24.dp, top = 20.dp, end = 24.dp, bottom = 8.dp),
                textAlign = TextAlign.Center,
                style = TextStyle(color = colorResource(R.color.beta_dark_theme_color), fontSize = 16.sp)
            )
            Text(
                text = stringResource(R.string.smart_write_close_dialog_desc_text),
                modifier = Modifier.padding(start = 24.dp, end = 24.dp),
                textAlign = TextAlign.Center,
                style = TextStyle(color = colorResource(R.color.beta_dark_theme_color), fontSize = 14.sp)
            )
            // Action buttons, aligned to the end of the dialog
            Row(modifier = Modifier.padding(top = 16.dp, end = 24.dp, bottom = 16.dp).align(Alignment.End)) {
                // Keyed on onResult, so the same action object is reused across recompositions and
                // replaced only when the callback changes.
                TextButton(
                    onClick = remember(onResult) { CloseDialogCancelAction(onResult) },
                    modifier = Modifier.padding(end = 8.dp),
                    content = SmartWriteComposables.cancelSmallButton
                )
                // Close sits last in the row, at the end edge; its click passes true to onResult.
                TextButton(
                    onClick = remember(onResult) { CloseDialogConfirmAction(onResult) },
                    content = SmartWriteComposables.closeButton
                )
            }
        }
    }
}
