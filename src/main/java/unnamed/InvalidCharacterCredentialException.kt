package unnamed

/**
 * Credential error of the invalid character type.
 */
class InvalidCharacterCredentialException : CredentialError(TYPE_INVALID_CHARACTER_ERROR) {

    companion object {
        /**
         * This type string is what CredentialError receives to identify this error kind.
         */
        private const val TYPE_INVALID_CHARACTER_ERROR = "androidx.credentials.TYPE_INVALID_CHARACTER_ERROR"
    }

}
