/*
 * Assigns the given LoginViewModel provider straight into the fragment's loginViewModelProvider
 * field.
 */
package unnamed;

import to.go.bratanix.TwoFAFragment;
import to.go.bratanix.login.LoginViewModel;
import javax.inject.Provider;

public final class TwoFAFragmentMembersInjector {
    public static void injectViewModelFactory(TwoFAFragment twoFAFragment, Provider<LoginViewModel> provider) {
        twoFAFragment.loginViewModelProvider = provider;
    }
}
