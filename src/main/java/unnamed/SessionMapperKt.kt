package unnamed

import to.go.bratanix.session.SessionsManager

/**
 * Converts the mail sessions of [sessionsManager] into a list of [SessionInfo].
 */
fun toSessionInfos(sessionsManager: SessionsManager): List<SessionInfo> =
    sessionsManager.getMailSessions().map { session ->
        SessionInfo(
            userId = session.featureFlags.accountId,
            emailAddress = session.emailAddress,
            jid = session.emailAddress,
            partnerId = session.featureFlags.partnerId,
        )
    }
