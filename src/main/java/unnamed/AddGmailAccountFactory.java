/*
 * Builds AddGmailAccountViewModel instances by combining five injected dependencies with two
 * per-call strings. The constructor and create only store the providers. No provider is queried
 * until createAccount runs, so each view model gets whatever each provider returns at that moment.
 * createAccount pulls one value from every provider and hands everything to newAddGmailAccount,
 * the single place where the view model is constructed.
 */
package unnamed;

import to.go.bratanix.addGmailAccount.AddGmailAccountViewModel;
import to.go.bratanix.session.SessionsManager;
import javax.inject.Provider;

public final class AddGmailAccountFactory {
  public final Provider<SessionsManager> sessionProvider;
  public final Provider<MailEventReporter> userProvider;
  public final Provider<GmailSyncService> configProvider;
  public final Provider<FolderService> storeProvider;
  public final Provider<String> apiKeyProvider;

  public AddGmailAccountFactory(
      Provider<SessionsManager> sessionProvider,
      Provider<MailEventReporter> userProvider,
      Provider<GmailSyncService> configProvider,
      Provider<FolderService> storeProvider,
      Provider<String> apiKeyProvider) {
    this.sessionProvider = sessionProvider;
    this.userProvider = userProvider;
    this.configProvider = configProvider;
    this.storeProvider = storeProvider;
    this.apiKeyProvider = apiKeyProvider;
  }

  public static AddGmailAccountFactory create(
      Provider<SessionsManager> sessionProvider,
      Provider<MailEventReporter> userProvider,
      Provider<GmailSyncService> configProvider,
      Provider<FolderService> storeProvider,
      Provider<String> apiKeyProvider) {
    return new AddGmailAccountFactory(
        sessionProvider,
        userProvider,
        configProvider,
        storeProvider,
        apiKeyProvider);
  }

  public static AddGmailAccountViewModel newAddGmailAccount(
      SessionsManager session,
      MailEventReporter user,
      GmailSyncService config,
      FolderService store,
      String apiKey,
      String accountEmail,
      String source) {
    return new AddGmailAccountViewModel(session, user, config, store, apiKey, accountEmail, source);
  }

  /**
   * Java evaluates the arguments left to right, so get() runs on the session, user, config, store
   * and apiKey providers in that order. accountEmail and source pass through unchanged as the last
   * two constructor arguments.
   */
  public AddGmailAccountViewModel createAccount(String accountEmail, String source) {
    return newAddGmailAccount(
      sessionProvider.get(),
      userProvider.get(),
      configProvider.get(),
      storeProvider.get(),
      apiKeyProvider.get(),
      accountEmail,
      source);
  }
}
