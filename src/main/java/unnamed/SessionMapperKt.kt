package unnamed

import to.go.bratanix.session.SessionsManager

/**
 * Converts the mail sessions of [sessionsManager] into a list of [SessionInfo].
 */
fun toSessionInfos(sessionsManager: SessionsManager): List<SessionInfo> =
    sessionsManager.mailSessions.map { session ->
        SessionInfo(
            userId = session.featureFlags.userId,
            emailAddress = session.emailAddress,
            jid = session.authToken.jid,
            partnerId = session.authToken.partnerId,
        )
    }
