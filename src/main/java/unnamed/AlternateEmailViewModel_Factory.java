/*
 * Builds AlternateEmailViewModel instances from five injected providers plus an address given on
 * each call. The providers are stored at construction. Each get asks every one of them for a value
 * before building a new view model, so the dependencies are whatever the providers return at that
 * moment. create is a static alternative to the constructor.
 */
package unnamed;

import android.content.Context;
import javax.inject.Provider;
import to.go.bratanix.account.alternateEmail.AlternateEmailViewModel;
import to.go.bratanix.session.SessionsManager;

/**
 * Holds the providers of AlternateEmailViewModel's injected dependencies; the address an admin
 * already set comes from each caller. Every get builds a new view model.
 */
public final class AlternateEmailViewModel_Factory {
  /**
   * These are held in the order the view model's constructor takes them.
   */
  public final Provider<Context> contextProvider;
  public final Provider<AccountSyncManager> accountServiceProvider;
  public final Provider<MailEventReporter> medusaEventManagerProvider;
  public final Provider<String> selfEmailProvider;
  public final Provider<SessionsManager> sessionsManagerProvider;

  public AlternateEmailViewModel_Factory(Provider<Context> contextProvider, Provider<AccountSyncManager> accountServiceProvider,
      Provider<MailEventReporter> medusaEventManagerProvider, Provider<String> selfEmailProvider,
      Provider<SessionsManager> sessionsManagerProvider) {
    this.contextProvider = contextProvider;
    this.accountServiceProvider = accountServiceProvider;
    this.medusaEventManagerProvider = medusaEventManagerProvider;
    this.selfEmailProvider = selfEmailProvider;
    this.sessionsManagerProvider = sessionsManagerProvider;
  }

  /** A null address is passed on as "" (none set). */
  public AlternateEmailViewModel get(String adminProvidedEmail) {
    // For example, get(null) and get("") both build a view model with "", while "x" is passed on
    // unchanged.
    return new AlternateEmailViewModel(contextProvider.get(), accountServiceProvider.get(), medusaEventManagerProvider.get(),
        selfEmailProvider.get(), sessionsManagerProvider.get(), adminProvidedEmail == null ? "" : adminProvidedEmail);
  }

  public static AlternateEmailViewModel_Factory create(Provider<Context> contextProvider,
      Provider<AccountSyncManager> accountServiceProvider, Provider<MailEventReporter> medusaEventManagerProvider,
      Provider<String> selfEmailProvider, Provider<SessionsManager> sessionsManagerProvider) {
    return new AlternateEmailViewModel_Factory(contextProvider, accountServiceProvider, medusaEventManagerProvider,
        selfEmailProvider, sessionsManagerProvider);
  }
}
