/*
 * Three static setters fill a LoginActivity's fields: a Provider of LoginViewModel, the
 * AutoLoginViewModel factory, and a Provider of LoginFlowViewModel stored as viewModelProvider.
 * Each stores its argument as given, so neither Provider is resolved here.
 */
package to.go.bratanix.login;

import unnamed.LoginFlowViewModel;
import javax.inject.Provider;

public final class LoginActivityInjector {
    public static void injectPresenter(LoginActivity instance, Provider<LoginViewModel> loginViewModelProvider) {
        instance.loginViewModelProvider = loginViewModelProvider;
    }

    public static void injectAutoLoginPresenter(LoginActivity instance, AutoLoginViewModel.AutoLoginViewModelFactory autoLoginViewModelFactory) {
        instance.autoLoginViewModelFactory = autoLoginViewModelFactory;
    }

    public static void injectViewModelProvider(LoginActivity instance, Provider<LoginFlowViewModel> viewModelProvider) {
        instance.viewModelProvider = viewModelProvider;
    }
}
