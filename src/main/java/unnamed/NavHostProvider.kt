/*
 * Supplies a host controller, with no dp handler and the default generator unless overridden.
 */
package unnamed

public interface NavHostProvider {

    public val controller: HostController

    public fun provideDpHandler(): DpHandler? =
        null

    public fun provideGenerator(): Generator<*> =
        defaultGenerator()
}
