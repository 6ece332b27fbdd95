/*
 * Wraps a credential DOM error as a typed error whose type is the fixed prefix, a slash, then the
 * DOM error's own type.
 */
package unnamed

class CreatePublicKeyCredentialDomException constructor(
    val domError: CredentialError,
    errorMessage: CharSequence?
) : TypedError(
    type = TYPE_CREATE_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION + '/' + domError.type,
    errorMessage = errorMessage
) {

    companion object {

        const val TYPE_CREATE_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION: String =
            "androidx.credentials.TYPE_CREATE_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION"

    }

}
