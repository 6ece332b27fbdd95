package unnamed;

import android.content.Context;
import javax.inject.Provider;
import to.go.bratanix.settings.ConversationViewModel;

/**
 * Holds the providers of ConversationViewModel's injected dependencies; the conversation view
 * state the dialog switches from comes from each caller. Every get builds a new view model.
 */
public final class ConversationViewModel_Factory {
  public final Provider<Context> contextProvider;

  public final Provider<MailEventReporter> medusaEventManagerProvider;

  public ConversationViewModel_Factory(Provider<Context> contextProvider,
      Provider<MailEventReporter> medusaEventManagerProvider) {
    this.contextProvider = contextProvider;
    this.medusaEventManagerProvider = medusaEventManagerProvider;
  }

  public ConversationViewModel get(boolean isConversationView) {
    return newInstance(isConversationView, contextProvider.get(), medusaEventManagerProvider.get());
  }

  public static ConversationViewModel_Factory create(Provider<Context> contextProvider,
      Provider<MailEventReporter> medusaEventManagerProvider) {
    return new ConversationViewModel_Factory(contextProvider, medusaEventManagerProvider);
  }

  public static ConversationViewModel newInstance(boolean isConversationView, Context context,
      MailEventReporter medusaEventManager) {
    return new ConversationViewModel(isConversationView, context, medusaEventManager);
  }
}
