package unnamed

/**
 * Holds no state, so one shared instance serves every use.
 */
object DefaultInstanceHolder : PendoTracker {
    /** Guides are off in this build, so nothing records events. */
    override fun track(eventName: String) {}
}
