package unnamed

/**
 * What one customer's graph (CustomerComponent) is built from: the key its stores are kept under,
 * and its session as sign-in stored it (null: read it from the stores under [sessionKey]).
 */
class Module(val sessionKey: String, val store: CustomerSession?) {
    /** The customer's session token; empty when no session is stored. */
    fun token(): String = store?.token.orEmpty()

    /** The business-logic host of the customer's services; empty picks the default host. */
    fun provideString(customerSession: CustomerSession): String = customerSession.bllBaseUrl.orEmpty()

    /** The API host of the customer's region; empty picks the default host. */
    fun createConfigString(customerSession: CustomerSession): String = customerSession.apiBaseUrl.orEmpty()
}
