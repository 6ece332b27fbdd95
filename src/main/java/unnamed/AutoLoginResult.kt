/*
 * Groups an email id with its mail session response and region component.
 */
package unnamed

data class AutoLoginResult(
    val emailId: String,
    val mailSessionInfoResponse: MailSessionInfoResponse,
    val regionComponent: RegionComponent
)
