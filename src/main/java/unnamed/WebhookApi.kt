package unnamed

interface WebhookApi {
    /**
     * The full URL is given per call; the map becomes the request body.
     */
    @PostRequest
    fun postWebhookMessage(@Url webhookUrl: String, @BodyParam text: Map<String, String>): Completable
}
