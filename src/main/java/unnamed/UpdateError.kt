package unnamed

import androidx.annotation.StringRes

/** Why an account setting could not be changed, as a dialog shows it: a title and a message. */
data class UpdateError(
    @StringRes val titleRes: Int,
    @StringRes val messageRes: Int,
)
