/*
 * Draws the DNS banner's dialog in Compose. It shows a header row with the title and a close icon,
 * then the description, then a divider and a tappable row for each ConfigOption. ConfigOptionRow
 * reads each option's optional inProgress LiveData as Compose state, so a change recomposes only
 * that row. While the value is true, the row ignores taps and shows a spinner. The close icon
 * calls onDismiss, and each row calls its own onClick.
 */
package unnamed

import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LiveData
import email.titan.app.R

/**
 * One choice of the DNS dialog: its label and what a tap does. While [inProgress] holds true (a check that
 * runs), the option shows a spinner and takes no taps.
 */
class ConfigOption(
    @StringRes val text: Int,
    val onClick: () -> Unit,
    val inProgress: LiveData<Boolean>? = null,
)

/** The DNS banner's dialog: [title] and [description] of the domain's problem, then one row per option. */
@Composable
fun DnsConfigScreen(
    title: String,
    description: String,
    onDismiss: () -> Unit,
    options: List<ConfigOption>,
) {
    /**
     * Only vertical padding is set here; the children pad themselves horizontally, so the dividers
     * run edge to edge.
     */
    Column(modifier = Modifier.padding(vertical = 20.dp)) {
        Row(
            modifier = Modifier.padding(horizontal = 20.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives the title the leftover width, so a long title wraps and the close
            // icon stays at the right end.
            Text(
                text = title,
                modifier = Modifier.weight(1f),
                color = MaterialTheme.colors.textPrimary,
                style = AppTypography.heading,
            )
            Image(
                painter = painterResource(R.drawable.ic_close),
                contentDescription = null,
                modifier = Modifier
                    .size(24.dp)
                    .clickable { onDismiss() },
                colorFilter = ColorFilter.tint(MaterialTheme.colors.textSecondary),
            )
        }
        Spacer(modifier = Modifier.height(12.dp))
        Text(
            text = description,
            modifier = Modifier.padding(horizontal = 20.dp),
            color = MaterialTheme.colors.textSecondary,
            style = AppTypography.body,
        )
        Spacer(modifier = Modifier.height(16.dp))
        // The divider comes before each option, so one line separates the description from the
        // first row and none follows the last; an empty list leaves just the spacer.
        options.forEach { option ->
            Divider()
            ConfigOptionRow(option)
        }
    }
}

@Composable
private fun ConfigOptionRow(option: ConfigOption) {
    // The row counts as idle when there is no LiveData, before it emits (initial false), or when
    // it holds null.
    val inProgress = option.inProgress?.observeAsState(false)?.value ?: false
    // clickable comes before padding, so the padded area is also tappable; enabled = !inProgress
    // drops taps while the check runs.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(enabled = !inProgress) { option.onClick() }
            .padding(horizontal = 20.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = stringResource(option.text),
            modifier = Modifier.weight(1f),
            color = MaterialTheme.colors.primary,
            style = AppTypography.button,
        )
        // The spinner and its 8dp gap appear only while in progress; otherwise the label fills the
        // row.
        if (inProgress) {
            Spacer(modifier = Modifier.width(8.dp))
            CircularProgressIndicator(modifier = Modifier.size(20.dp))
        }
    }
}
