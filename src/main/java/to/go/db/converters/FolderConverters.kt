/*
 * Converts folder properties to and from Gson JSON, and converts folder type and sync state to and
 * from their enum constant names, for storage.
 */
package to.go.db.converters

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken

import unnamed.FolderProperties
import unnamed.FolderType
import unnamed.SyncState

object FolderConverters {
    private val gson: Gson = GsonBuilder().create()

    @JvmStatic
    fun folderPropertiesToString(folderProperties: FolderProperties?): String? =
        folderProperties?.let { gson.toJson(it) }

    /**
     * A null type is stored as the name of OTHER, so it reads back as OTHER rather than null.
     */
    @JvmStatic
    fun folderTypeToString(folderType: FolderType?): String =
        folderType?.name ?: FolderType.OTHER.name

    @JvmStatic
    fun stringToFolderProperties(folderProperties: String?): FolderProperties? =
        folderProperties?.let { gson.fromJson<FolderProperties>(it, object : TypeToken<FolderProperties>() {}.type) }

    /**
     * valueOf throws IllegalArgumentException for any string that names no constant, and
     * stringToSyncState behaves the same way.
     */
    @JvmStatic
    fun stringToFolderType(type: String?): FolderType? =
        type?.let { FolderType.valueOf(it) }

    @JvmStatic
    fun stringToSyncState(type: String?): SyncState? =
        type?.let { SyncState.valueOf(it) }

    @JvmStatic
    fun syncStateToString(syncState: SyncState?): String? =
        syncState?.name
}
