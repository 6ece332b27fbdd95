package unnamed;

import to.go.bratanix.HomeActivity;

public final class HomeActivityBuilderProvider implements HomeActivitySubcomponent.Builder {
    public final ChatSessionFactory module;

    public HomeActivityBuilderProvider(ChatSessionFactory module) {
        this.module = module;
    }

    public static Provider<HomeActivitySubcomponent.Builder> create(ChatSessionFactory module) {
        return ProviderFactory.ofInstance(new HomeActivityBuilderProvider(module));
    }

    @Override
    public HomeActivitySubcomponent build(HomeActivity.ActivityCallbacks callbacks, ResultSupplier<AnyResult> resultSupplier) {
        return module.createSubcomponent(callbacks, resultSupplier);
    }
}
