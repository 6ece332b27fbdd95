/*
 * Compose UI for attaching files: a chooser dialog with two tappable rows, a shared row layout,
 * and an informational dialog about tracked files. The chooser passes each row's click straight to
 * the caller's callback and builds both rows with DialogOption. The info dialog offers only a
 * close action. None of these composables hold state, so the caller alone decides whether a dialog
 * is shown and must stop composing it in onDismiss or the other callbacks.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import email.titan.app.R

/**
 * Neither option row calls onDismiss, so if the dialog should close after onAttachFiles or
 * onAttachTrackedFiles, the caller must hide it itself.
 */
@Composable
fun AttachFilesDialog(
    onDismiss: () -> Unit,
    onAttachFiles: () -> Unit,
    onAttachTrackedFiles: () -> Unit,
) {
    // onDismiss runs when the platform dialog asks to be dismissed, such as on a back press or a
    // tap outside.
    Dialog(onDismissRequest = onDismiss) {
        Surface(
            modifier = Modifier
                .padding(16.dp)
                .background(MaterialTheme.colors.surface),
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 20.dp),
            ) {
                Text(
                    text = stringResource(R.string.attach),
                    fontSize = 16.sp,
                    fontWeight = FontWeight(500)
                )
                Spacer(modifier = Modifier.height(16.dp))
                DialogOption(
                    text = stringResource(R.string.attach_files),
                    iconRes = R.drawable.ic_attachment,
                    arrowRes = R.drawable.ic_arrow_right,
                    onClick = onAttachFiles,
                )
                // At 0.3 alpha on black, the divider draws as a faint grey line between the two
                // options.
                Divider(
                    modifier = Modifier.fillMaxWidth(),
                    color = Color.Black.copy(alpha = 0.3f),
                )
                DialogOption(
                    text = stringResource(R.string.attach_tracked_files),
                    iconRes = R.drawable.tracking_disabled,
                    arrowRes = R.drawable.ic_arrow_right,
                    onClick = onAttachTrackedFiles,
                )
            }
        }
    }
}

/**
 * Builds one full-width row with a leading icon, the label and a trailing arrow; both icons are
 * tinted black whatever colours their drawables have.
 */
@Suppress("LongMethod")
@Composable
fun DialogOption(
    text: String,
    iconRes: Int,
    arrowRes: Int,
    onClick: () -> Unit,
) {
    // clickable comes before padding, so the touch target and ripple include the 12dp vertical
    // padding, not just the content.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A null contentDescription marks the icon as decorative, leaving the label text as what
        // accessibility services read.
        Icon(
            painter = painterResource(iconRes),
            contentDescription = null,
            tint = Color.Black,
            modifier = Modifier
                .size(24.dp, 24.dp)
        )
        Spacer(modifier = Modifier.width(4.dp))
        // weight(1f) gives the label all the width left after both icons and the spacer, which
        // pins the arrow to the row's end.
        Text(
            text = text,
            modifier = Modifier.weight(1f),
            fontSize = 16.sp,
            fontWeight = FontWeight(400)
        )
        Icon(
            painterResource(arrowRes),
            contentDescription = null,
            tint = Color.Black,
            modifier = Modifier
                .size(16.dp, 16.dp)
        )
    }
}

/**
 * Informational dialog whose only action, like a dismissal from outside, calls onDismiss.
 */
@Suppress("LongMethod")
@Composable
fun AttachTrackedFilesWebDialog(
    onDismiss: () -> Unit,
) {
    Dialog(onDismissRequest = { onDismiss() }) {
        // verticalScroll lets the card's content scroll when the window is too short for the 124dp
        // image plus the text and button.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState()),
            backgroundColor = colorResource(id = R.color.attach_files_dialog_bg),
            elevation = 4.dp,
        ) {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The Box spans the full card width, so its background colour forms a banner
                // behind the centred image.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(colorResource(id = R.color.track_files_image_bg))
                        .padding(vertical = 32.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    Image(
                        painter = painterResource(R.drawable.track_your_files),
                        contentDescription = null,
                        modifier = Modifier.size(162.dp, 124.dp)
                    )
                }
                Column(
                    modifier = Modifier
                        .padding(horizontal = 20.dp, vertical = 12.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // The message is formatted with appName from AppBuildConfig.getProduct() as
                    // its argument.
                    Text(
                        text = stringResource(R.string.attach_tracked_files_via_webmail, AppBuildConfig.getProduct().appName),
                        fontSize = 15.sp,
                        fontWeight = FontWeight(500),
                        textAlign = TextAlign.Center,
                        color = colorResource(id = R.color.beta_dark_theme_color),
                    )
                    Spacer(modifier = Modifier.height(22.dp))
                    // Close goes through the same onDismiss as an outside tap, so the caller
                    // handles both in the same way.
                    Button(
                        onClick = { onDismiss() },
                        shape = RoundedCornerShape(5.dp),
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = MaterialTheme.colors.primary
                        )
                    ) {
                        Text(
                            text = stringResource(R.string.close),
                        )
                    }
                }
            }
        }
    }
}
