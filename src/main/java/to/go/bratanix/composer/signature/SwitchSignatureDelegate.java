/*
 * Implements SwitchSignatureViewModel.ViewModelFactory: create forwards the replyRequired flag
 * unchanged to SwitchSignatureViewModel_Factory.get, and the static create exposes a single
 * delegate through a Provider that yields it on each get().
 */
package to.go.bratanix.composer.signature;

import dagger.internal.InstanceFactory;
import javax.inject.Provider;
import unnamed.SwitchSignatureViewModel_Factory;

public final class SwitchSignatureDelegate implements SwitchSignatureViewModel.ViewModelFactory {
  public final SwitchSignatureViewModel_Factory provider;

  public SwitchSignatureDelegate(SwitchSignatureViewModel_Factory provider) {
    this.provider = provider;
  }

  public static Provider<SwitchSignatureViewModel.ViewModelFactory> create(SwitchSignatureViewModel_Factory provider) {
    return InstanceFactory.create(new SwitchSignatureDelegate(provider));
  }

  @Override public SwitchSignatureViewModel create(boolean replyRequired) {
    return provider.get(replyRequired);
  }
}
