/*
 * A credential error with a fixed type string and an empty companion.
 */
package unnamed

class InvalidNodeTypeException : CredentialError("androidx.credentials.TYPE_INVALID_NODE_TYPE_ERROR") {
    public companion object
}
