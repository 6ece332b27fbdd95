/*
 * Signals a failure to clear credential state whose type is unknown, passing TYPE_UNKNOWN and the
 * optional message to TypedException.
 */
package unnamed

public class UnknownClearCredentialStateException(
    errorMessage: CharSequence?,
) : TypedException(TYPE_UNKNOWN, errorMessage) {

    public companion object {

        public const val TYPE_UNKNOWN: String =
            "android.credentials.ClearCredentialStateException.TYPE_UNKNOWN"
    }
}
