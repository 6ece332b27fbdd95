/*
 * Fills two fields of a ViewFullMessageFragment; injectViewModelFactory sets the web-view-client
 * factory, while injectPresenter sets the view-model factory.
 */
package to.go.bratanix.message.viewFullMessage;

public final class ViewFullMessageFragmentInjector {
  public static void injectPresenter(ViewFullMessageFragment instance,
      ViewFullMessageViewModel.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectViewModelFactory(ViewFullMessageFragment instance,
      InlineImageWebViewClient.Factory webViewClientFactory) {
    instance.webViewClientFactory = webViewClientFactory;
  }
}
