/*
 * A credential error whose type string is androidx.credentials.TYPE_NOT_FOUND_ERROR.
 */
package unnamed

class TypeNotFoundError : CredentialError("androidx.credentials.TYPE_NOT_FOUND_ERROR") {
    companion object
}
