package unnamed

interface PreAuthEventApi {

    /**
     * The event is sent as the request body to this endpoint.
     */
    @ApiEndpoint("addPreAuthEvent")
    suspend fun addPreAuthEvent(@BodyParam event: EventResponse2)
}
