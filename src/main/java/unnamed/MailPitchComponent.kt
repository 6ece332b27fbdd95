package unnamed

import androidx.work.WorkerFactory
import to.go.bratanix.mailPitch.MailPitchFragment
import to.go.bratanix.settings.CustomerSettingsFragment

/**
 * The graph of one customer bundle (a domain with its site and mail offer), built by
 * BundleComponentManager from the bundle's stored identity ([ComponentBuilder.setBundleModule]).
 * The screens of a selected bundle reach it as `injector().clock`.
 */
interface MailPitchComponent : SuiteComponent {
    /** The bundle's session: what runs while the bundle's component lives. */
    fun bundleSession(): BundleSession

    /** Loads the bundle's stored data; runs once, after the session has started. */
    fun initialize()

    /** The partner (reseller) the bundle's domain was sold by. */
    val networkComponent: PartnerInfoManager

    /** Builds the workers of the bundle's background work. */
    val coreComponent: WorkerFactory

    fun injectMailPitchFragment(mailPitchFragment: MailPitchFragment)

    fun injectCustomerSettingsFragment(customerSettingsFragment: CustomerSettingsFragment)

    interface BundleSession {
        fun start()
    }

    interface ComponentBuilder {
        fun setBundleModule(bundleModule: BundleStoreProvider): ComponentBuilder

        fun build(): MailPitchComponent
    }
}
