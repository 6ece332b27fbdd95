package unnamed

/**
 * Entry points of the dependency graph: config holder, repositories and the event manager.
 */
interface RegionComponent {
    val dataModuleHolder: ClusterConfigResponse

    val sessionRepository: SessionRepository

    val deviceRepository: DeviceRepository

    val labelRepository: LabelRepository

    val eventManager: MedusaPreAuthEventManager

    /** The password reset of a mailbox, on the region's API. */
    fun regionApi(): ForgotPasswordService

    /** The password reset of a customer account, on the region's API. */
    fun customerApi(): CustomerPasswordApi

    /** The sign-in of a customer account, on the external API of the region's business-logic host. */
    fun customerAuthApi(): CustomerAuthApi

    /**
     * The data module is given as a ClusterConfigHolder before build().
     */
    interface Builder {
        fun dataModule(dataModule: ClusterConfigHolder): RegionComponent.Builder

        fun build(): RegionComponent
    }
}
