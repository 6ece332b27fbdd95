package unnamed

/**
 * The in-app guides service, running for the whole app once built (PendoService), or
 * DefaultInstanceHolder in a build without it.
 */
interface PendoTracker {
    /** Records [eventName] for the guides to react to. */
    fun track(eventName: String)
}
