package unnamed

import com.google.gson.Gson
import com.google.gson.JsonObject

/**
 * A folder as a folder delta changes it: the fields the delta carries, in the folder's own JSON
 * keys, replace the stored ones; the others stay.
 */
object FolderMerger {
    private val gson = Gson()

    fun merge(folder: Folder, changes: JsonObject): Folder = gson.overlay(folder, changes)
}

/** [value] with the fields of [changes] written over its JSON form. */
internal fun <T : Any> Gson.overlay(value: T, changes: JsonObject): T {
    val merged = toJsonTree(value).asJsonObject
    changes.entrySet().forEach { (key, field) -> merged.add(key, field) }
    return fromJson(merged, value.javaClass)
}
