/*
 * Shows two stacked lines for an account without a booking page: a fixed note, and a second line
 * whose string resource has bookingLinkHost filled in, coloured like a link.
 */
package unnamed

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import email.titan.app.R

/** The booking-link screen's note for an account without a booking page: where to make one. */
@Composable
fun NoBookingPageElement(bookingLinkHost: String) {
    // Insets both lines together by 16dp at the sides and 12dp above and below.
    Column(modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp)) {
        Text(
            text = stringResource(id = R.string.no_booking_page_to_add),
            color = MaterialTheme.colors.textPrimary,
            style = AppTextStyles.labelLarge,
        )
        // The link colour follows the system dark setting, not the app's MaterialTheme colours.
        Text(
            text = stringResource(id = R.string.link_to_create_booking_page, bookingLinkHost),
            color = if (isSystemInDarkTheme()) UrlTextColorDark else UrlTextColorLight,
            style = AppTextStyles.labelSmall,
        )
    }
}
