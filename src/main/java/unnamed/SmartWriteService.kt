package unnamed

import io.reactivex.Single

/**
 * Smart Write's generation requests and the account's use of them: the plan's cap
 * (FeatureType.TITAN_AI's limit) and the count of generations, kept in the smart-write store.
 */
class SmartWriteService(
    private val api: SmartWriteApi,
    private val smartWriteStore: ClockProvider,
    private val featurePaywallHelper: FeaturePaywallHelper,
) {
    /** The plan's cap on generations, or null when it has none. */
    fun getQuota(): Int? = featurePaywallHelper.getFeatureLimit(FeatureType.TITAN_AI)?.toIntOrNull()

    fun getUsedSuggestions(): Int = smartWriteStore.getGenerationCount()

    /** How many generations the cap leaves, or null when there is no cap. */
    fun getGenerationsLeft(): Int? = getQuota()?.let { quota -> maxOf(0, quota - getUsedSuggestions()) }

    fun recordGeneration() {
        smartWriteStore.setUsage(smartWriteStore.getGenerationCount() + 1)
    }

    /** Takes the server's count of generations (a feature-usage delta). */
    fun trackUsage(usage: Int) {
        smartWriteStore.setUsage(usage)
    }

    /** Asks for a text for [intent] ("Compose", ...), written from [filterPrompt] in the given tone and length. */
    fun generateContent(
        intent: String,
        tone: Tone?,
        writingLength: WritingLength?,
        recipient: String?,
        filterPrompt: String,
        body: String?,
    ): Single<GenerateAIContentResponse> =
        api.generateContent(GenerateAIContentRequest(intent, tone, writingLength, UpInfo(filterPrompt, recipient, body)))
}
