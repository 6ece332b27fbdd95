/*
 * Supplies the home activity's subcomponent builder for Dagger injection. create wraps one builder
 * in an InstanceFactory, so every get returns that same instance, and build forwards the callbacks
 * and result supplier to the module's createSubcomponent.
 */
package unnamed;

import to.go.bratanix.HomeActivity;
import javax.inject.Provider;
import dagger.internal.InstanceFactory;

public final class HomeActivityBuilderProvider implements HomeActivitySubcomponent.Builder {
    public final ChatSessionFactory module;

    public HomeActivityBuilderProvider(ChatSessionFactory module) {
        this.module = module;
    }

    public static Provider<HomeActivitySubcomponent.Builder> create(ChatSessionFactory module) {
        return InstanceFactory.create(new HomeActivityBuilderProvider(module));
    }

    @Override
    public HomeActivitySubcomponent build(HomeActivity.ActivityCallbacks callbacks, ResultSupplier<AnyResult> resultSupplier) {
        return module.createSubcomponent(callbacks, resultSupplier);
    }
}
