/*
 * Adapts AlternateEmailViewModel_Factory to the AlternateEmailViewModel.ViewModelFactory
 * interface: create passes the existing alternate email straight to its get method, and the static
 * create wraps one delegate in a Provider.
 */
package to.go.bratanix.account.alternateEmail;

import unnamed.AlternateEmailViewModel_Factory;
import dagger.internal.InstanceFactory;
import javax.inject.Provider;

public final class AlternateEmailDelegate implements AlternateEmailViewModel.ViewModelFactory {
    public final AlternateEmailViewModel_Factory provider;

    public AlternateEmailDelegate(AlternateEmailViewModel_Factory provider) {
        this.provider = provider;
    }

    public static Provider<AlternateEmailViewModel.ViewModelFactory> create(AlternateEmailViewModel_Factory provider) {
        // InstanceFactory hands back this same delegate on every get().
        return InstanceFactory.create(new AlternateEmailDelegate(provider));
    }

    @Override public AlternateEmailViewModel create(String existingAltEmail) {
        return provider.get(existingAltEmail);
    }
}
