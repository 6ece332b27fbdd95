/*
 * Draws a message's security warning text for its banner kind, with two buttons whose taps go
 * straight to the view model.
 */
package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import email.titan.app.R

/** A message's security warning, with its two answers: the message is safe, or report it. */
@Composable
fun MessageWarningBanner(viewModel: WarningBannerViewModel) {
    // With no banner nothing is drawn at all.
    val banner = viewModel.banner ?: return
    Column {
        Text(
            stringResource(
                when (banner) {
                    MessageWarningBanner.Phishing -> R.string.warning_phishing
                    MessageWarningBanner.Suspicious -> R.string.warning_suspicious
                    MessageWarningBanner.Spam -> R.string.warning_spam
                }
            )
        )
        Row {
            TextButton(onClick = viewModel::markSafe) { Text(stringResource(R.string.warning_mark_safe)) }
            TextButton(onClick = viewModel::report) { Text(stringResource(R.string.warning_report)) }
        }
    }
}
