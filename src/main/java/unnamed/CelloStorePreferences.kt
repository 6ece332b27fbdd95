/*
 * Persists a token, product id, reward value and symbol, and a version number in a KeyValueStore
 * built from the context, the prefix and the name cello-store. Each property reads and writes its
 * own key through a PreferenceDelegate and falls back to null or 0.
 */
package unnamed

import android.content.Context

class CelloStorePreferences(
    context: Context,
    prefix: String
) {
    private val store = KeyValueStore(context, prefix, "cello-store")

    var token: String? by PreferenceDelegate(
        store,
        "token-key",
        String::class,
        null,
    )
    var productId: String? by PreferenceDelegate(
        store,
        "product-id-key",
        String::class,
        null,
    )
    var celloRewardValue: Int by PreferenceDelegate(
        store,
        "cello-reward-value",
        Int::class,
        0,
    )
    var celloRewardSymbol: String? by PreferenceDelegate(
        store,
        "cello-reward-symbol",
        String::class,
        null,
    )
    var storeVersion: Int by PreferenceDelegate(
        store,
        "store-version",
        Int::class,
        0,
    )

    val isNotVersionOne: Boolean
        get() = storeVersion != 1

    fun setCelloReward(value: Int, symbol: String) {
        celloRewardValue = value
        celloRewardSymbol = symbol
    }

    fun saveTokenAndProduct(token: String, productId: String) {
        this.token = token
        this.productId = productId
        // Stamping version 1 makes isNotVersionOne false; before any save the version reads as the
        // default 0.
        storeVersion = 1
    }

    companion object
}
