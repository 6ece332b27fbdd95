package unnamed

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/** The app's shared Gson (GsonProvider's). */
val GSON: Gson
    get() = GsonProvider.gson

/** [json] read as a [T], generic type arguments included. */
inline fun <reified T> Gson.fromJson(json: String): T = fromJson(json, object : TypeToken<T>() {}.type)

/** This JSON text read as a [T] with the shared Gson. */
inline fun <reified T> String.fromJson(): T = GSON.fromJson(this)
