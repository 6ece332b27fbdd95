package unnamed

/**
 * Returns the encoded user info followed by the host, adding the port unless it is unset
 * or the protocol's default port.
 */
public fun Url.authority(): String {
    return buildString {
        append(encodedUserAndPassword())
        // A specified port of 0 counts as unset, so only the host is appended, the same as for the
        // default port.
        if (specifiedPort == 0 || specifiedPort == protocol.defaultPort) {
            append(host)
        } else {
            append(this@authority.hostWithPort)
        }
    }
}

/** Builds the username and password suitable for including in an authority string. */
private fun Url.encodedUserAndPassword(): String = buildString {
    appendUserAndPassword(encodedUser, encodedPassword)
}
