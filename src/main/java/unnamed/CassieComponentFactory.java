/*
 * Builds SmartWriteViewModel instances. Each call pulls a context, services, an event reporter and
 * a paywall helper from injected providers, and combines them with an id from the caller and a
 * time from a Long provider. create only wraps the constructor, newInstance is the plain
 * constructor call without providers, and createInstance joins the two.
 */
package unnamed;

import android.content.Context;

import to.go.bratanix.SmartWriteViewModel;
import javax.inject.Provider;

public final class CassieComponentFactory {
    public final Provider<Context> contextProvider;
    public final Provider<MailEventReporter> mailEventReporterProvider;
    public final Provider<FeaturePaywallHelper> featurePaywallHelperProvider;
    public final Provider<Long> timeProvider;
    public final Provider<SmartWriteService> appConfigProvider;
    public final Provider<ClockProvider> clockProviderProvider;
    public final Provider<AttributeService> attributeServiceProvider;

    /**
     * The constructor and create take context, app config, clock, attribute service, reporter,
     * paywall helper and time in that order, which differs from the field declaration order, so
     * callers must follow the parameter list.
     */
    public CassieComponentFactory(Provider<Context> contextProvider, Provider<SmartWriteService> appConfigProvider, Provider<ClockProvider> clockProviderProvider, Provider<AttributeService> attributeServiceProvider, Provider<MailEventReporter> mailEventReporterProvider, Provider<FeaturePaywallHelper> featurePaywallHelperProvider, Provider<Long> timeProvider) {
        this.contextProvider = contextProvider;
        this.appConfigProvider = appConfigProvider;
        this.clockProviderProvider = clockProviderProvider;
        this.attributeServiceProvider = attributeServiceProvider;
        this.mailEventReporterProvider = mailEventReporterProvider;
        this.featurePaywallHelperProvider = featurePaywallHelperProvider;
        this.timeProvider = timeProvider;
    }

    public static CassieComponentFactory create(Provider<Context> contextProvider, Provider<SmartWriteService> appConfigProvider, Provider<ClockProvider> clockProviderProvider, Provider<AttributeService> attributeServiceProvider, Provider<MailEventReporter> mailEventReporterProvider, Provider<FeaturePaywallHelper> featurePaywallHelperProvider, Provider<Long> timeProvider) {
        return new CassieComponentFactory(contextProvider, appConfigProvider, clockProviderProvider, attributeServiceProvider, mailEventReporterProvider, featurePaywallHelperProvider, timeProvider);
    }

    public static SmartWriteViewModel newInstance(Context context, SmartWriteService appConfig, ClockProvider clockProvider, AttributeService attributeService, MailEventReporter mailEventReporter, FeaturePaywallHelper featurePaywallHelper, long id, long time) {
        return new SmartWriteViewModel(context, appConfig, clockProvider, attributeService, mailEventReporter, featurePaywallHelper, id, time);
    }

    public SmartWriteViewModel createInstance(long id) {
        // Every provider's get is called again on each createInstance. The Long from timeProvider
        // is unboxed with longValue and throws NullPointerException if it is null. For
        // createInstance(42) with a time provider giving 1000, the view model receives id 42, then
        // time 1000.
        return newInstance(this.contextProvider.get(), this.appConfigProvider.get(), this.clockProviderProvider.get(), this.attributeServiceProvider.get(), this.mailEventReporterProvider.get(), this.featurePaywallHelperProvider.get(), id, this.timeProvider.get().longValue());
    }
}
