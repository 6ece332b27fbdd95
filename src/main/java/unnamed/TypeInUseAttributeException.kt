package unnamed

/**
 * Credential error identified by a fixed type string passed to CredentialError.
 */
class TypeInUseAttributeException : CredentialError(
  "androidx.credentials.TYPE_IN_USE_ATTRIBUTE_ERROR") {
  companion object Companion
}
