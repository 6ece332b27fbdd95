package unnamed

/** The domain of an address ("example.test" of "alice@example.test"); empty when it has none. */
fun extractDomain(email: String): String = email.substringAfter('@', "")
