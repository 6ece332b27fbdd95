package unnamed

import android.content.Context

/**
 * The account's e-mail templates as last fetched (EmailTemplateService): their JSON, the version
 * they are at (0: never fetched) and the locale (as JSON) they were fetched in.
 */
class TemplateStore(context: Context, prefix: String) {
    private val store = KeyValueStore(context = context, prefix = prefix, namespace = "email-template-store")

    var templates: String by PreferenceDelegate(store, "templates", String::class, "[]")

    var version: Long by PreferenceDelegate(store, "version", Long::class, 0L)

    var locale: String by PreferenceDelegate(store, "locale", String::class, "")

    fun clear() {
        store.clear()
    }
}
