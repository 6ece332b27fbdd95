/*
 * Carries an email and token, plus an optional mailId defaulting to null.
 */
package unnamed

data class AutoLoginPayload(
    val email: String,
    val token: String,
    val mailId: Long? = null,
)
