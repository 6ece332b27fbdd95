/*
 * Dagger factory that supplies a CalendarSdkLogger by asking the held SdkModule to create a new
 * one on every get.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ModuleProvider implements Factory<CalendarSdkLogger> {
    public final SdkModule module;

    public ModuleProvider(SdkModule sdkModule) {
        this.module = sdkModule;
    }

    public static ModuleProvider create(SdkModule sdkModule) {
        return new ModuleProvider(sdkModule);
    }

    public static CalendarSdkLogger provideValue(SdkModule sdkModule) {
        // checkNotNullFromProvides throws if createLogger returns null.
        return Preconditions.checkNotNullFromProvides(sdkModule.createLogger());
    }

    @Override
    public CalendarSdkLogger get() {
        return provideValue(this.module);
    }
}
