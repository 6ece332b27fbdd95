/*
 * CredentialError with a fixed type constant, constructible only within its own module.
 */
package unnamed

class TypeVersionCredentialException
internal constructor() :
    CredentialError(
        type = TYPE_VERSION_CREDENTIAL_EXCEPTION,
    ) {
    companion object {
        const val TYPE_VERSION_CREDENTIAL_EXCEPTION = "androidx.credentials.TYPE_VERSION_ERROR"
    }
}
