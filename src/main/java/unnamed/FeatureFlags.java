/*
 * Static getters read three boolean flags from the uge that the provider field supplies, reached
 * through get() on the shared INSTANCE.
 */
package unnamed;

public final class FeatureFlags implements gsa {
    /**
     * The field is not final, so reassigning it changes what all three getters read.
     */
    public static FeatureFlags INSTANCE = new FeatureFlags();
    public final gsa<uge> provider = isa.b(new tge());

    public static boolean isAuditEnabled() {
        return ((uge) INSTANCE.get()).zza();
    }

    public static boolean isCoreEnabled() {
        return ((uge) INSTANCE.get()).u();
    }

    public static boolean isSyncEnabled() {
        return ((uge) INSTANCE.get()).v();
    }

    @Override // unnamed.gsa
    public final Object get() {
        return (uge) provider.get();
    }
}
