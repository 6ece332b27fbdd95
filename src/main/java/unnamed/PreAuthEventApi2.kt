package unnamed

interface PreAuthEventApi2 {

    /**
     * Emits no value; only completion or an error is reported.
     */
    @k28("addPreAuthEvent")
    fun addPreAuthEvent(@Body event: EventResponse2): Completable
}
