package unnamed;

import to.go.bratanix.TwoFAFragment;
import to.go.bratanix.login.LoginViewModel;

public final class TwoFAFragmentMembersInjector {
    /**
     * Assigns the provider as given; no LoginViewModel is created here.
     */
    public static void injectViewModelFactory(TwoFAFragment twoFAFragment, hr8<LoginViewModel> provider) {
        twoFAFragment.loginViewModelProvider = provider;
    }
}
