/*
 * Wraps a URL parse failure, keeping the bad string and its cause.
 */
package unnamed

class InvalidUrlException(urlString: String, cause: Throwable)
    : IllegalStateException("Fail to parse url: $urlString", cause)
