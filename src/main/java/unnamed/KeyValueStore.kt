package unnamed

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A named, versioned key-value store over one SharedPreferences file. The file is
 * "<prefix>_<namespace>" (a session's stores share its prefix), or just the namespace without a
 * prefix. When a store is opened with a higher [version] than the one it was last written with,
 * [onUpgrade] runs once before anything is read.
 */
open class KeyValueStore(
    context: Context,
    prefix: String?,
    namespace: String,
    private val version: Int = 1,
) {
    private val fileName = if (prefix.isNullOrEmpty()) namespace else "${prefix}_$namespace"
    private val versions: SharedPreferences = context.getSharedPreferences(VERSIONS_FILE, Context.MODE_PRIVATE)
    private val preferences: SharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE)

    init {
        val storedVersion = versions.getInt(fileName, 0)
        if (storedVersion in 1 until version) {
            onUpgrade(storedVersion, version)
        }
        migrate()
    }

    /** Runs when the store was last written with an older version; subclasses drop or move values. */
    open fun onUpgrade(oldVersion: Int, newVersion: Int) {
    }

    /** Records the store's present version, so that [onUpgrade] doesn't run again for it. */
    fun migrate() {
        versions.edit().putInt(fileName, version).apply()
    }

    operator fun contains(key: String): Boolean = preferences.contains(key)

    fun getString(key: String): String? = preferences.getString(key, null)

    fun getString(key: String, defaultValue: String): String = preferences.getString(key, null) ?: defaultValue

    fun getLong(key: String, defaultValue: Long = 0L): Long = preferences.getLong(key, defaultValue)

    fun getInt(key: String, defaultValue: Int = 0): Int = preferences.getInt(key, defaultValue)

    fun getBoolean(key: String, defaultValue: Boolean = false): Boolean = preferences.getBoolean(key, defaultValue)

    fun putString(key: String, value: String?) = put(key, value)

    fun putLong(key: String, value: Long) = put(key, value)

    /** Stores a String, Long, Int or Boolean under its own type, an enum by name; null removes the key. */
    fun put(key: String, value: Any?) {
        val editor = preferences.edit()
        when (value) {
            null -> editor.remove(key)
            is String -> editor.putString(key, value)
            is Long -> editor.putLong(key, value)
            is Int -> editor.putInt(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Enum<*> -> editor.putString(key, value.name)
            else -> throw IllegalArgumentException("Cannot store ${value::class.java.name} under $key")
        }
        editor.apply()
    }

    fun remove(key: String) {
        preferences.edit().remove(key).apply()
    }

    fun clear() {
        preferences.edit().clear().apply()
    }

    fun registerListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        preferences.registerOnSharedPreferenceChangeListener(listener)
    }

    fun unregisterListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        preferences.unregisterOnSharedPreferenceChangeListener(listener)
    }

    /** A property kept under [key] of the default's type, read as [defaultValue] until written. */
    fun <T : Any> preference(key: String, defaultValue: T): PreferenceDelegate<T> =
        PreferenceDelegate(this, key, defaultValue::class, defaultValue)

    private companion object {
        const val VERSIONS_FILE = "key-value-store-versions"
    }
}

/** A property kept under [key] as JSON (through Gson, with T's full type), [defaultValue] until written. */
inline fun <reified T> KeyValueStore.json(key: String, defaultValue: T): ReadWriteProperty<Any, T> {
    val type = object : TypeToken<T>() {}.type
    return object : ReadWriteProperty<Any, T> {
        override fun getValue(thisRef: Any, property: KProperty<*>): T =
            getString(key)?.let { Gson().fromJson<T>(it, type) } ?: defaultValue

        override fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
            putString(key, Gson().toJson(value, type))
        }
    }
}
