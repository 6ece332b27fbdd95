package unnamed

import android.content.Context

/**
 * The account's Smart Write state on the device (the smartWriteStore of the composer and the
 * Smart Write screen): whether the user consented to it, and how many texts were generated so
 * far under the plan's cap, with the count's changes observable.
 */
class ClockProvider(context: Context, prefix: String) {
    private val store = KeyValueStore(context = context, prefix = prefix, namespace = "smart-write-store")

    private var consent: Boolean by PreferenceDelegate(store, "consent-given", Boolean::class, false)

    private var loaded: Boolean by PreferenceDelegate(store, "usage-loaded", Boolean::class, false)

    private val generationCount = ObservableValue(PreferenceDelegate<Int>(store, "generation-count", Int::class, 0))

    private var generations: Int by generationCount

    fun isSmartWriteEnabled(): Boolean = consent

    fun setConsentGiven(given: Boolean) {
        consent = given
    }

    fun getGenerationCount(): Int = generations

    /** The generation count now and at each change. */
    fun generationCountUpdates(): ObservableValue<Int> = generationCount

    /** Takes the count of generations the server reports (or one more after a generation). */
    fun setUsage(usage: Int) {
        generations = usage
    }

    fun isUsageLoaded(): Boolean = loaded

    fun setUsageLoaded(loaded: Boolean) {
        this.loaded = loaded
    }
}
