package unnamed;

import androidx.work.WorkerFactory;

/**
 * What a signed-in mailbox's graph (MainComponent) hands out to code outside it, such as
 * SessionsManager, the account list and the app's worker factory. Declared here as getters so
 * that callers can read them as properties.
 */
public interface BaseComponent extends SessionAccount, SuiteComponent {
    /** The mailbox's stored session: token, ids and base URLs. */
    SessionStore getFeatureFlags();

    /** The mailbox's account and bundle info, kept in step with the server. */
    AccountSyncManager getAuthToken();

    /** The mailbox's address, as stored at sign-in (lower case). */
    String getEmailAddress();

    String getAccountEmail();

    /** Keeps the mailbox's data in step with the server's changes. */
    DeltaSyncService getSyncManager();

    /** The mailbox's files on the device. */
    SessionFileUtils getSessionFileUtils();

    /** Builds the workers of this mailbox's background work. */
    WorkerFactory getContextProvider();

    /** Signs the mailbox out. */
    LogoutService getNotificationManager();

    /** Opens links whose address the server sends as a template, filled in for the mailbox. */
    TemplateApplier getThreadPool();

    /** The Gmail accounts whose mail the mailbox brings in. */
    GmailSyncService getHttpClient();
}
