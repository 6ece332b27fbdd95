package unnamed

import android.content.Context
import java.util.concurrent.ConcurrentHashMap

/**
 * Keeps the graph (MainComponent) of each signed-in mailbox, by mail id, and the settings it is
 * built from (SessionStore, kept under the mailbox's folder from LoggedOutSessionStore).
 * [buildComponent] is the app graph's way to build one mailbox's MainComponent from that folder
 * and its SessionStore.
 */
class MailSessionManager(
    private val context: Context,
    private val loggedOutSessionStore: LoggedOutSessionStore,
    private val buildComponent: (sessionDir: String, sessionStore: SessionStore) -> MainComponent,
) {
    private val components = ConcurrentHashMap<Long, MainComponent>()

    /** Writes what sign-in answered (token, base URLs, ids) into the mailbox's SessionStore. */
    fun createSessionData(
        email: String,
        sessionDir: String,
        mailSessionInfo: MailSessionInfoResponse,
        clusterConfig: ClusterConfigResponse,
    ): SessionStore = SessionStore(context, sessionDir).apply {
        session = mailSessionInfo.session
        this.email = email
        mailBaseUrl = mailSessionInfo.baseUrl
        mailIdNumber = mailSessionInfo.mailId
        accountId = mailSessionInfo.accountId
        firstLoginOnTitan = mailSessionInfo.firstLoginOnTitan
        partnerId = mailSessionInfo.partnerId
        bundleId = mailSessionInfo.bundleId
        mailSessionInfo.mailProperties.maxMailFileSize?.let { maxFileSizeBytes = it }
        apiBaseUrl = clusterConfig.getApiBaseUrl().orEmpty()
        bllBaseUrl = clusterConfig.getBllBaseUrl().orEmpty()
    }

    /** Builds and keeps mailbox [mailId]'s graph, runs [setup] on it, and returns it. */
    fun createComponent(mailId: Long, sessionData: SessionStore, setup: (MainComponent) -> Unit): MainComponent {
        val component = buildComponent(loggedOutSessionStore.getSessionDir(mailId), sessionData)
        components[mailId] = component
        // Made once the graph is kept (the work its services queue finds it): it purges on ClearClientCache errors,
        // lost deltas and conversation-view changes.
        component.getClientDataPurger()
        component.getPushTokenRegistrar().register()
        setup(component)
        return component
    }

    /** Builds the graph of a mailbox signed in before this start, from its stored SessionStore. */
    fun restoreSession(mailId: Long): MainComponent {
        val sessionDir = loggedOutSessionStore.getSessionDir(mailId)
        val sessionStore = SessionStore(context, sessionDir)
        val token: String? = sessionStore.session
        check(!token.isNullOrEmpty()) { "No stored session for mail id $mailId" }
        return createComponent(mailId, sessionStore) { }
    }

    fun getComponent(mailId: Long): MainComponent? = components[mailId]

    fun removeSession(mailId: Long) {
        components.remove(mailId)
    }
}
