package unnamed;

public final class ModuleProvider implements Factory<Logger2> {
    public final SdkModule module;

    public ModuleProvider(SdkModule sdkModule) {
        this.module = sdkModule;
    }

    public static ModuleProvider create(SdkModule sdkModule) {
        return new ModuleProvider(sdkModule);
    }

    public static Logger2 provideValue(SdkModule sdkModule) {
        return Checks.requireProvided(sdkModule.createLogger());
    }

    @Override
    public Logger2 get() {
        // Each get() asks the module for a logger again; nothing is cached here.
        return provideValue(this.module);
    }
}
