/*
 * Assigns each of a HomeFragment's dependencies (its disposables container, session manager and
 * view-model provider) straight onto the matching field; every setter overwrites what was there
 * and checks nothing.
 */
package unnamed;

import to.go.bratanix.HomeFragment;
import to.go.bratanix.session.SessionsManager;
import io.reactivex.disposables.CompositeDisposable;
import javax.inject.Provider;

public final class HomeFragmentInjector {

    public static void injectDisposables(HomeFragment homeFragment, CompositeDisposable compositeDisposable) {
        homeFragment.disposables = compositeDisposable;
    }

    public static void injectSessionManager(HomeFragment homeFragment, SessionsManager sessionsManager) {
        homeFragment.sessionManager = sessionsManager;
    }

    public static void injectViewModelProvider(HomeFragment homeFragment, Provider<HomeViewModel> provider) {
        homeFragment.viewModelProvider = provider;
    }

}
