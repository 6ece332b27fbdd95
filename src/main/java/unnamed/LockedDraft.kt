package unnamed

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import email.titan.app.R

/** Why a draft can't be opened for editing (LockedDraftFragment), with what the dialog says about it. */
enum class LockedDraftType(@StringRes val title: Int, @StringRes val body: Int) {
    /** It is on its way out: in the undo time of its send, or in the send queue. */
    SENDING(R.string.locked_draft_sending_title, R.string.locked_draft_sending_body),

    /** It is scheduled: the schedule must be cancelled before it can be edited. */
    SCHEDULED(R.string.locked_draft_scheduled_title, R.string.locked_draft_scheduled_body),
}

/** The dialog of a draft that can't be edited now: why, and a button that closes it ([onDismiss]). */
@Composable
fun DraftScreen(type: LockedDraftType, onDismiss: () -> Unit) {
    Column(modifier = Modifier.padding(20.dp)) {
        Text(text = stringResource(type.title), color = MaterialTheme.colors.textPrimary, style = AppTypography.heading)
        Spacer(modifier = Modifier.height(12.dp))
        Text(text = stringResource(type.body), color = MaterialTheme.colors.textPrimary)
        Spacer(modifier = Modifier.height(16.dp))
        TextButton(onClick = onDismiss) {
            Text(text = stringResource(R.string.got_it))
        }
    }
}
