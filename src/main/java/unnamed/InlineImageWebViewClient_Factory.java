package unnamed;

import javax.inject.Provider;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import to.go.bratanix.message.viewFullMessage.InlineImageWebViewClient;

/**
 * Holds the provider of InlineImageWebViewClient's interceptor; what to do once the page has
 * loaded comes from each caller. Every get builds a new client with an interceptor of its own.
 */
public final class InlineImageWebViewClient_Factory {
  public final Provider<InlineImageInterceptor> inlineImageInterceptorProvider;

  public InlineImageWebViewClient_Factory(Provider<InlineImageInterceptor> inlineImageInterceptorProvider) {
    this.inlineImageInterceptorProvider = inlineImageInterceptorProvider;
  }

  public InlineImageWebViewClient get(Function0<Unit> onPageFinished) {
    return new InlineImageWebViewClient(inlineImageInterceptorProvider.get(), onPageFinished);
  }

  public static InlineImageWebViewClient_Factory create(Provider<InlineImageInterceptor> inlineImageInterceptorProvider) {
    return new InlineImageWebViewClient_Factory(inlineImageInterceptorProvider);
  }
}
