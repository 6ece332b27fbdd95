package unnamed

import android.content.Context

/** The last DNS check answer (JSON) and when it was fetched. */
class DnsBannerConfigStore(context: Context, prefix: String) :
    KeyValueStore(context, prefix, "dns-banner-config-store") {

    fun saveResponse(json: String) = putString(RESPONSE, json)

    fun readResponse(): String? = getString(RESPONSE)

    fun setLastFetchTime(millis: Long) = putLong(LAST_FETCH, millis)

    /** 0 before the first fetch. */
    fun lastFetchTime(): Long = getLong(LAST_FETCH)

    private companion object {
        const val RESPONSE = "dns-banner-response"
        const val LAST_FETCH = "dns-banner-last-fetch"
    }
}
