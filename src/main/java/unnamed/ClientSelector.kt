package unnamed

import okhttp3.OkHttpClient

/**
 * Utility for selecting a client from a set of clients keyed by number.
 */
object ClientSelector {

    /**
     * Finds and returns the client that has the highest key.
     * If the provided map is empty, throws NullPointerException.
     */
    fun findClientWithHighestKey(clients: Map<Int, OkHttpClient>): OkHttpClient {
        // Map keys are unique, so only one entry can hold the highest key.
        val maxEntry = clients.maxByOrNull { it.key }
        return maxEntry!!.value
    }
}
