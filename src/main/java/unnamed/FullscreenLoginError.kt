package unnamed

/** A sign-in error shown as a whole screen (FullscreenLoginErrorFragment). */
data class FullscreenLoginError(val message: CharSequence)
