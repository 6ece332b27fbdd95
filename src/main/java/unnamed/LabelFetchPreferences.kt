/*
 * Holds a persisted flag, default true, telling whether labels should be fetched. It lives in a
 * store named by the prefix. On upgrade, the store is cleared after the base upgrade, so the flag
 * goes back to true.
 */
package unnamed

import android.content.Context

class LabelFetchPreferences(private val prefix: String, private val context: Context) {
    private val store = LabelStore(context, prefix)

    var shouldFetchLabels: Boolean by PreferenceDelegate(store,
        "should-fetch-labels",
        Boolean::class,
        defaultValue = true)

    companion object;

    private class LabelStore(context: Context, prefix: String)
        : KeyValueStore(context, prefix, "label-store", 3) {

        override fun onUpgrade(oldVersion: Int, newVersion: Int) {
            super.onUpgrade(oldVersion, newVersion)
            clear()
        }
    }
}
