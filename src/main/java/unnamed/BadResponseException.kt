/*
 * Exception holding the bad ApiResponse, kept out of Java serialization by Transient, with the
 * response text in its message.
 */
package unnamed

open class BadResponseException(
    @Transient val response: ApiResponse,
    cachedResponseText: String
) : IllegalStateException("Bad response: $response. Text: \"$cachedResponseText\"")
