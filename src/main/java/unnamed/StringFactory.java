package unnamed;

/**
 * Supplies the String the module derives from the current CustomerSession.
 */
public final class StringFactory implements InjectFactory<String> {
    public final Module module;
    public final InjectProvider<CustomerSession> customerSessionProvider;

    public StringFactory(final Module module, final InjectProvider<CustomerSession> customerSessionProvider) {
        this.module = module;
        this.customerSessionProvider = customerSessionProvider;
    }

    @Override
    public String get() {
        return newInstance(this.module, this.customerSessionProvider.get());
    }

    public static StringFactory create(final Module module, final InjectProvider<CustomerSession> provider) {
        return new StringFactory(module, provider);
    }

    public static String newInstance(final Module module, final CustomerSession customerSession) {
        // A null from provideString is rejected here instead of being injected as the String.
        return ProvidesChecks.checkNotNull(module.provideString(customerSession));
    }
}
