/*
 * Holds the credential options and the optional calling app info for one request.
 */
package unnamed

class GetCredentialRequestData(
    val beginGetCredentialOptions: List<GetCredentialOption>,
    val callingAppInfo: CallingAppInfo?
) {
    companion object {}
}
