package unnamed

/**
 * The graph of one signed-in customer (an owner of bundles: domains with a site and a mail
 * offer), built by CustomerComponentManager from the customer's [Module] and the customer API's
 * RetrofitServiceFactory.
 */
interface CustomerComponent : SessionAccount {
    val customerId: Long

    /** The session as sign-in stored it: token, ids, addresses, base URLs, when it started. */
    val sessionInfo: CustomerSession

    val account: Customer

    val customerInfo: Customer
        get() = account

    val bundleRepository: BundleService

    /** The graphs of the customer's bundles, by bundle id. */
    val bundleComponents: BundleComponentManager

    val logoutService: CustomerLogoutService

    interface Builder {
        fun module(module: Module): Builder

        fun serviceFactory(serviceFactory: RetrofitServiceFactory): Builder

        fun build(): CustomerComponent
    }
}

/** Checks that a customer's graph has a session to act with. */
object ComponentValidator {
    fun validate(component: CustomerComponent) {
        check(!component.sessionInfo.token.isNullOrEmpty()) { "Customer ${component.customerId} has no session" }
    }
}

/** Marks the customer's session as started (the first time) once its graph is built. */
fun startCustomerSession(component: CustomerComponent) {
    if (component.sessionInfo.createdAt == 0L) {
        component.sessionInfo.createdAt = System.currentTimeMillis()
    }
}
