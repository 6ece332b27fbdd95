/*
 * A shared Gson instance plus a helper that copies a response with a new session token.
 */
package unnamed

import com.google.gson.Gson

val gson: Gson = Gson()

internal fun MailSessionInfoResponse.withSessionToken(sessionToken: String): MailSessionInfoResponse {
    return copy(session = sessionToken)
}
