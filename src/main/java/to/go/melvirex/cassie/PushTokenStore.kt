/*
 * Keeps two push tokens, one for mail and one for calendar, in a KeyValueStore scoped by the given
 * prefix. Each token goes through a delegate that stores it as Gson-encoded JSON and decodes it on
 * every read, falling back to an empty string when nothing is stored. The store methods write
 * through these delegates, and the check methods compare a candidate token with the stored one.
 */
package to.go.melvirex.cassie

import android.content.Context
import com.google.gson.reflect.TypeToken
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import unnamed.GsonProvider
import unnamed.KeyValueStore

class PushTokenStore constructor(context: Context, private val prefix: String) {
    companion object {
        private const val MAIL_APP_TOKEN_KEY = "mail-app-token-key"
        private const val CALENDAR_APP_TOKEN_KEY = "calendar-app-token-key"
    }

    private val store: KeyValueStore = KeyValueStore(context, prefix, "push-tokens-store", 1)

    var firebaseMailAppToken: String by object : ReadWriteProperty<Any, String> {
        override fun getValue(thisRef: Any, property: KProperty<*>): String {
            // A stored token such as abc is held as the JSON text "abc" with quotes, which
            // fromJson strips; a missing key gives "" rather than null.
            return store.getString(MAIL_APP_TOKEN_KEY)?.let { json ->
                GsonProvider.gson.fromJson<String>(json, object : TypeToken<String>() {}.type)
            } ?: ""
        }

        override fun setValue(thisRef: Any, property: KProperty<*>, value: String) {
            store.putString(MAIL_APP_TOKEN_KEY, GsonProvider.gson.toJson(value))
        }
    }
        /**
         * The setter is private, so outside code can change this token only through
         * storeMailAppToken.
         */
        private set

    var firebaseCalendarAppToken: String by object : ReadWriteProperty<Any, String> {
        override fun getValue(thisRef: Any, property: KProperty<*>): String {
            // Same decoding and empty fallback as the mail token, under its own key.
            return store.getString(CALENDAR_APP_TOKEN_KEY)?.let { json ->
                GsonProvider.gson.fromJson<String>(json, object : TypeToken<String>() {}.type)
            } ?: ""
        }

        override fun setValue(thisRef: Any, property: KProperty<*>, value: String) {
            store.putString(CALENDAR_APP_TOKEN_KEY, GsonProvider.gson.toJson(value))
        }
    }
        private set

    fun storeMailAppToken(token: String) {
        firebaseMailAppToken = token
    }

    fun storeCalendarAppToken(token: String) {
        firebaseCalendarAppToken = token
    }

    /**
     * Until a token is stored, an empty token compares equal, because the getter returns "" for a
     * missing key.
     */
    fun isMailAppToken(token: String): Boolean {
        return firebaseMailAppToken == token
    }

    fun isCalendarAppToken(token: String): Boolean {
        return firebaseCalendarAppToken == token
    }
}
