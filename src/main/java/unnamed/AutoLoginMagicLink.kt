package unnamed

/** A sign-in link (DeeplinkActivity, /login?email_account&slt): the address, its one-time token and where it came from. */
data class AutoLoginMagicLink(val email: String, val token: String, val sourceHook: String)
