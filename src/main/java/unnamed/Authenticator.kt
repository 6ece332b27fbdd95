package unnamed

/**
 * Handles authentication requests for HTTP connections.
 */
interface Authenticator {
  /**
   * Returns a request that includes a credential to satisfy an authentication challenge in `response`. Returns null if the challenge cannot be satisfied.
   */
  fun authenticate(route: Route?, response: Response2): Request?

  companion object {
    // Exposed as static fields to Java, with no getter.
    @JvmField
    val NONE: Authenticator = NoOpAuthenticator()
    @JvmField
    val JDK_AUTHENTICATOR: Authenticator = JdkAuthenticator()

    /** An authenticator that knows no credentials and makes no attempt to authenticate.  */
    class NoOpAuthenticator : Authenticator {
      // Null means the challenge is not met, so the caller keeps the original response.
      override fun authenticate(route: Route?, response: Response2): Request? {
        return null
      }
    }
  }
}
