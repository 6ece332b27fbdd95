package unnamed

import com.google.gson.Gson
import com.google.gson.JsonObject

/** A label as a label delta changes it, as FolderMerger does for folders. */
object LabelMerger {
    private val gson = Gson()

    fun merge(label: Label, changes: JsonObject): Label = gson.overlay(label, changes)
}
