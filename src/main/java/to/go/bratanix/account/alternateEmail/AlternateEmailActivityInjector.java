/*
 * Sets the view-model factory field of an AlternateEmailActivity directly, without a constructor
 * or setter.
 */
package to.go.bratanix.account.alternateEmail;

public final class AlternateEmailActivityInjector {
    public static void injectPresenter(AlternateEmailActivity instance, AlternateEmailViewModel.ViewModelFactory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
