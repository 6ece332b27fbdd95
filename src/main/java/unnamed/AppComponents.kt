/*
 * Compose pieces shared by full-screen pages and dialogs: an app bar with a close button, a
 * loading spinner, a one-time banner callback, a Gmail header and an explanatory dialog. Colours
 * are read from MaterialTheme, so they follow the light or dark palette that AppTheme sets,
 * including its textPrimary and textSecondary extensions. Text styles come from AppTypography and
 * AppTextStyles.
 */
package unnamed

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import email.titan.app.R

/** The app bar of a full-screen Compose page: a close button that calls [onBackPressed], then [title]. */
@Composable
fun EmailAppToolbar(title: String, onBackPressed: () -> Unit) {
    // The background matches the page and elevation 0 drops the bar's shadow, so the bar and the
    // content beneath read as one surface.
    TopAppBar(
        title = { Text(text = title, maxLines = 1) },
        navigationIcon = {
            IconButton(onClick = onBackPressed) {
                Image(painterResource(R.drawable.close_title), contentDescription = null)
            }
        },
        backgroundColor = MaterialTheme.colors.background,
        elevation = 0.dp,
    )
}

/** The spinner shown while a page loads. */
@Composable
fun LoadingIndicator() {
    CircularProgressIndicator(modifier = Modifier.size(40.dp), color = MaterialTheme.colors.primary)
}

/** Calls [onShown] once, when the banner that holds it first appears. */
@Composable
fun OnBannerShown(onShown: () -> Unit) {
    // Keyed on Unit, the effect runs once when it enters composition, and recompositions don't
    // repeat it. If the banner leaves composition and comes back, onShown runs again.
    LaunchedEffect(Unit) { onShown() }
}

/** The Gmail logo that heads the add-Gmail dialogs. */
@Composable
fun DialogHeader() {
    Image(
        painter = painterResource(R.drawable.ic_gmail),
        contentDescription = null,
        modifier = Modifier
            .padding(bottom = 24.dp)
            .size(32.dp),
    )
}

/**
 * A dialog that explains something: [image], [title], [subtitle], then [link] (tapping it opens it in the
 * browser) and one button, [negativeButton], that closes it. Back and taps outside close it as well.
 */
@Composable
fun InfoDialog(
    @DrawableRes image: Int,
    title: String,
    subtitle: String,
    link: String,
    negativeButton: String,
    onDismiss: () -> Unit,
) {
    // Read here in composable scope because the click lambda below is not composable and can't
    // read a composition local itself.
    val context = LocalContext.current
    // The dialog doesn't close itself: back and outside taps only call onDismiss, and it stays on
    // screen until the caller stops composing it.
    Dialog(onDismissRequest = onDismiss) {
        Surface(shape = RoundedCornerShape(8.dp)) {
            Column(
                modifier = Modifier.padding(24.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Image(painter = painterResource(image), contentDescription = null)
                Spacer(modifier = Modifier.height(16.dp))
                Text(text = title, color = MaterialTheme.colors.textPrimary, style = AppTextStyles.labelLarge)
                Spacer(modifier = Modifier.height(8.dp))
                Text(
                    text = subtitle,
                    color = MaterialTheme.colors.textSecondary,
                    textAlign = TextAlign.Center,
                    style = AppTypography.body,
                )
                // The link shows the URL as given. Because clickable comes before padding, the 8dp
                // of vertical padding is part of the tap area.
                Text(
                    text = link,
                    modifier = Modifier
                        .clickable { Navigator.openUrl(context, link) }
                        .padding(vertical = 8.dp),
                    color = MaterialTheme.colors.primary,
                    style = AppTypography.body,
                )
                // This button calls the same onDismiss as back and outside taps, so the caller
                // handles every way of closing in one place.
                TextButton(onClick = onDismiss, modifier = Modifier.fillMaxWidth()) {
                    Text(text = negativeButton)
                }
            }
        }
    }
}
