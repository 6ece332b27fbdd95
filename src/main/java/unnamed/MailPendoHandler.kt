package unnamed

import io.reactivex.Observable
import to.go.bratanix.session.SessionsManager

/**
 * The Pendo visitor and account of a selected mailbox: the visitor is the mailbox's address, the
 * account its mail account id.
 */
class MailPendoHandler(
    private val sessionsManager: SessionsManager
) {
    fun buildInitParams(email: String, accountId: Long): PendoService.PendoInitParams {
        return PendoService.PendoInitParams(
            email,
            accountId.toString(),
            mapOf(
                "email" to email,
                "visitorType" to "mail",
                "visitorSource" to "titan"
            ),
            mapOf(
                "idClient" to accountId.toString(),
                "accountSource" to "titan"
            )
        )
    }

    /**
     * None when the mailbox has no graph (it is not signed in on this device).
     */
    fun getInitParams(mailId: Long): Observable<PendoResult<PendoService.PendoInitParams>> =
        Observable.fromCallable {
            val session = sessionsManager.getMailSession(mailId)
            if (session == null) PendoResult.None
            else PendoResult.Some(buildInitParams(session.emailAddress, session.featureFlags.accountId))
        }
}
