/*
 * Creates FeedbackViewModel objects from four stored providers plus one flag from the caller. get
 * draws one value from each provider and hands them to newInstance. newInstance places
 * isAuthenticated second, after the app context, as the view model's constructor requires.
 * newInstance can also be called directly with values already in hand, with no provider involved.
 */
package unnamed;

import android.content.Context;
import to.go.bratanix.feedback.FeedbackViewModel;
import to.go.bratanix.session.SessionsManager;
import javax.inject.Provider;

/**
 * Holds the providers of FeedbackViewModel's injected dependencies; whether the sender is signed
 * in comes from each caller. Every get builds a new view model.
 */
public final class FeedbackViewModel_Factory {
  public final Provider<Context> appContextProvider;

  public final Provider<FileUploader> fileUploaderProvider;

  public final Provider<FeedbackService> feedbackServiceProvider;

  public final Provider<SessionsManager> sessionsManagerProvider;

  public FeedbackViewModel_Factory(Provider<Context> appContextProvider,
      Provider<FileUploader> fileUploaderProvider,
      Provider<FeedbackService> feedbackServiceProvider,
      Provider<SessionsManager> sessionsManagerProvider) {
    this.appContextProvider = appContextProvider;
    this.fileUploaderProvider = fileUploaderProvider;
    this.feedbackServiceProvider = feedbackServiceProvider;
    this.sessionsManagerProvider = sessionsManagerProvider;
  }

  /**
   * get goes through newInstance, so both ways of building the view model share one argument
   * order.
   */
  public FeedbackViewModel get(boolean isAuthenticated) {
    return newInstance(appContextProvider.get(), isAuthenticated, fileUploaderProvider.get(),
        feedbackServiceProvider.get(), sessionsManagerProvider.get());
  }

  public static FeedbackViewModel_Factory create(Provider<Context> appContextProvider,
      Provider<FileUploader> fileUploaderProvider,
      Provider<FeedbackService> feedbackServiceProvider,
      Provider<SessionsManager> sessionsManagerProvider) {
    return new FeedbackViewModel_Factory(appContextProvider, fileUploaderProvider,
        feedbackServiceProvider, sessionsManagerProvider);
  }

  /**
   * The boolean sits between the context and the uploader, and no argument is checked here.
   */
  public static FeedbackViewModel newInstance(Context appContext, boolean isAuthenticated,
      FileUploader fileUploader, FeedbackService feedbackService, SessionsManager sessionsManager) {
    return new FeedbackViewModel(appContext, isAuthenticated, fileUploader, feedbackService,
        sessionsManager);
  }
}
