/*
 * Despite its name, implements InlineImageWebViewClient.Factory: create passes the onComplete
 * callback, a Kotlin Function0 returning Unit, unchanged to InlineImageWebViewClient_Factory.get.
 * The static create wraps one delegate in a Provider that returns it on every get().
 */
package to.go.bratanix.message.viewFullMessage;

import unnamed.InlineImageWebViewClient_Factory;
import dagger.internal.InstanceFactory;
import javax.inject.Provider;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ViewFullMessageViewModelDelegate implements InlineImageWebViewClient.Factory {
  public final InlineImageWebViewClient_Factory provider;

  public ViewFullMessageViewModelDelegate(InlineImageWebViewClient_Factory provider) {
    this.provider = provider;
  }

  public static Provider<InlineImageWebViewClient.Factory> create(InlineImageWebViewClient_Factory provider) {
    return InstanceFactory.create(new ViewFullMessageViewModelDelegate(provider));
  }

  @Override public InlineImageWebViewClient create(Function0<Unit> onComplete) {
    return provider.get(onComplete);
  }
}
