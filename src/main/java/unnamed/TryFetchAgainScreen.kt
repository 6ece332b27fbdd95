/*
 * Composable error state shown when fetching bookings fails. A full-width column centres a message
 * and an outlined "try again" button. Pressing the button calls handleTryAgain, and the caller
 * decides how to refetch.
 */
package unnamed

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import email.titan.app.R

@Composable
fun TryFetchAgainScreen(
    handleTryAgain: () -> Unit
) {
    // Fills the width and pins its content to the top start, so the message sits at the top and is
    // not centred vertically.
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        // Pads all sides by 16dp and centres each child horizontally within the full width.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Centred text alignment keeps wrapped lines of a long message centred as well.
            Text(
                text = stringResource(id = R.string.bookings_fetch_failed),
                color = MaterialTheme.colors.textPrimary,
                textAlign = TextAlign.Center
            )
            // Puts a fixed 36dp gap between the message and the button.
            Spacer(modifier = Modifier.height(36.dp))
            // Null elevation, a 1dp primary-coloured border and a transparent background give the
            // button an outlined look. PaddingValues(horizontal = 16.dp) leaves the vertical
            // padding at 0dp.
            Button(
                onClick = { handleTryAgain() },
                elevation = null,
                border = BorderStroke(1.dp, MaterialTheme.colors.primary),
                colors = ButtonDefaults.buttonColors(backgroundColor = Color.Transparent),
                contentPadding = PaddingValues(
                    horizontal = 16.dp
                )
            ) {
                // maxLines = 1 keeps the label on one line, and any longer text is clipped.
                Text(
                    text = stringResource(
                        id = R.string.try_again
                    ),
                    maxLines = 1
                )
            }
        }
    }
}
