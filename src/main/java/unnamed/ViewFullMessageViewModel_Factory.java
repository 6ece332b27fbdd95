/*
 * Builds ViewFullMessageViewModel instances from three stored providers and the caller's message
 * ids and long-body flag. Each get call reads every provider afresh and passes the provided values
 * first and the caller's three arguments last.
 */
package unnamed;

import javax.inject.Provider;
import to.go.bratanix.message.viewFullMessage.ViewFullMessageViewModel;

/**
 * Holds the providers of ViewFullMessageViewModel's injected dependencies; the message and
 * whether its body is a long one come from each caller. Every get builds a new view model.
 */
public final class ViewFullMessageViewModel_Factory {
  public final Provider<MessageSyncService> messageServiceProvider;
  public final Provider<AttachmentHelper> attachmentHelperProvider;
  public final Provider<SessionFileUtils> sessionFileUtilsProvider;

  /**
   * Only stores the providers; nothing is read until get.
   */
  public ViewFullMessageViewModel_Factory(Provider<MessageSyncService> messageServiceProvider,
      Provider<AttachmentHelper> attachmentHelperProvider, Provider<SessionFileUtils> sessionFileUtilsProvider) {
    this.messageServiceProvider = messageServiceProvider;
    this.attachmentHelperProvider = attachmentHelperProvider;
    this.sessionFileUtilsProvider = sessionFileUtilsProvider;
  }

  public ViewFullMessageViewModel get(String messageId, String messageHeaderId, boolean isLongBody) {
    // This order, injected values before caller values, is the reverse of the upgrade plan
    // factory; it must follow the view model's constructor.
    return new ViewFullMessageViewModel(messageServiceProvider.get(), attachmentHelperProvider.get(),
        sessionFileUtilsProvider.get(), messageId, messageHeaderId, isLongBody);
  }

  public static ViewFullMessageViewModel_Factory create(Provider<MessageSyncService> messageServiceProvider,
      Provider<AttachmentHelper> attachmentHelperProvider, Provider<SessionFileUtils> sessionFileUtilsProvider) {
    // Same result as calling the constructor directly.
    return new ViewFullMessageViewModel_Factory(messageServiceProvider, attachmentHelperProvider, sessionFileUtilsProvider);
  }
}
