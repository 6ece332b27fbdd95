package unnamed

/** Why linking a Gmail account failed, by the name its events and errors carry. */
enum class AuthErrorCodes(val eventName: String) {
    /** The user did not grant the Gmail access the app asks for. */
    INSUFFICIENT_SCOPES("scopes_not_granted"),
    ;

    companion object {
        /** The failure is a missing Gmail access. */
        fun isScopeError(error: Throwable): Boolean = error.message == INSUFFICIENT_SCOPES.eventName
    }
}
