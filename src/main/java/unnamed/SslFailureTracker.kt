/*
 * Stores a count of SSL exceptions and an alert-shown flag in a key-value store, and reports count
 * changes to listeners. Observing registers a preference change listener and returns a Disposable
 * that unregisters it. resetIfAlertShown clears both values only after an alert was shown.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables

class SslFailureTracker(context: Context) {
    companion object {
        private val logger = LoggerFactory.getLogger(SslFailureTracker::class.java, "ssl")
    }


    val preferences = KeyValueStore(context, "", "failures")

    var sslExceptionCount by PreferenceDelegate(preferences, "sslExceptionCount", Int::class, 0)
    var alertShown by PreferenceDelegate(preferences, "alertShown", Boolean::class, false)

    fun observeSslExceptionCount(
        listener: (Int) -> Unit
    ): Disposable {
        val changeListener = SharedPreferences.OnSharedPreferenceChangeListener { sharPrefs, key ->
            logger.debug("Key changed: $key")
            // The property name equals the stored key "sslExceptionCount", so only count changes
            // reach the listener.
            if (key == ::sslExceptionCount.name) {
                listener(sslExceptionCount)
            }
        }
        preferences.registerListener(changeListener)
        return Disposables.fromAction {
            preferences.unregisterListener(changeListener)
        }
    }

    fun resetIfAlertShown() {
        if (alertShown) {
            sslExceptionCount = 0
            alertShown = false
        }
    }
}
