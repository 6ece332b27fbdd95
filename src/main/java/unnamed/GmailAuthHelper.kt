package unnamed

import com.google.android.gms.auth.api.identity.AuthorizationResult
import io.reactivex.Completable

/**
 * Links a Gmail account that the user authorized: the server is given the authorization's code
 * and brings the account's mail into the mailbox, in a folder of its own, which is fetched again.
 */
object GmailAuthHelper {
    /** The access to a Gmail account's mail that linking needs. */
    const val GMAIL_SCOPE = "https://www.googleapis.com/auth/gmail.readonly"

    fun create(
        email: String,
        loginHint: String,
        authorizationResult: AuthorizationResult,
        medusaEventManager: MailEventReporter,
        gmailSyncService: GmailSyncService,
        folderService: FolderService,
        source: String,
    ): Completable = Completable.defer {
        val authCode = authorizationResult.serverAuthCode
        when {
            GMAIL_SCOPE !in authorizationResult.grantedScopes -> {
                medusaEventManager.trackGoogleForwardAuthFailed(AuthErrorCodes.INSUFFICIENT_SCOPES.eventName)
                Completable.error(IllegalStateException(AuthErrorCodes.INSUFFICIENT_SCOPES.eventName))
            }
            authCode.isNullOrEmpty() -> Completable.error(IllegalStateException("No authorization code for $loginHint"))
            else -> gmailSyncService.link(email, authCode, source).andThen(folderService.saveFolders().ignoreElements())
        }
    }
}
