package unnamed

/**
 * Exception for an interrupted credential creation.
 */
class CreateCredentialInterruptedException(errorMessage: CharSequence) :
    CreateCredentialException("android.credentials.CreateCredentialException.TYPE_INTERRUPTED", errorMessage) {

    /**
     * Empty; the error type is fixed by the string passed to the parent.
     */
    companion object
}
