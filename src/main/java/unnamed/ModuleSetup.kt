package unnamed

public class ModuleSetup(
    configuration: FormatConfiguration,
    module: ModuleDescriptor,
) : StringFormat(configuration, module) {

    /**
     * Runs during construction, so every instance sends the event once.
     */
    init {
        sendInitialEvent()
    }

    /**
     * Sends [InitialEvent] to [serializersModule].
     */
    private fun sendInitialEvent() {
        // The shared CacheLocator.cache module never receives the event.
        if (serializersModule == CacheLocator.cache) return
        val event = InitialEvent(configuration.useArrayPolymorphism, configuration.classDiscriminator)
        serializersModule.dumpTo(event)
    }
}
