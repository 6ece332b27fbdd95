package unnamed

/** A failed sign-in as LoginErrorDialogFragment shows it; [showRetry] offers to try again. */
data class LoginError(val title: String, val message: String, val showRetry: Boolean)
