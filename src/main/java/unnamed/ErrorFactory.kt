/*
 * Creates a new error of the same class as exceptionClass, carrying domError and msg. Any other
 * class makes createError throw ProcessingException.
 */
package unnamed

internal class ErrorFactory {
    companion object {
        /**
         * Only the runtime type of exceptionClass is used.
         */
        fun <T> createError(
            domError: CredentialError,
            msg: String?,
            exceptionClass: T,
        ): T =
            when (exceptionClass) {
                is CreatePublicKeyCredentialDomException -> {
                    CreatePublicKeyCredentialDomException(domError, msg) as T
                }

                is GenericDomException -> {
                    GenericDomException(domError, msg) as T
                }

                else -> {
                    throw ProcessingException()
                }
            }
    }
}
