package unnamed

class EventApiWrapper(private val api: PreAuthEventApi2) {
    /**
     * The event is passed through unchanged.
     */
    fun sendEvent(event: EventResponse2): hj1 {
        return api.addPreAuthEvent(event)
    }
}
