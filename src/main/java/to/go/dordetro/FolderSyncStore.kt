/*
 * Persists per-folder thread sync progress as one JSON map in a versioned key-value store: folder
 * id to a map from integer filter-and-category keys to ThreadSyncData holding a sync state and a
 * cursor. Each read parses the whole map through getSyncMap. Writes go through updateFolder, which
 * updates every key expandKeys derives and then rewrites the whole map with saveSyncMap. Readers
 * fall back from an exact key to the filter's NONE-category key.
 */
package to.go.dordetro

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import unnamed.Folder
import unnamed.KeyValueStore
import unnamed.Logger
import unnamed.LoggerFactory
import unnamed.ThreadCategory
import unnamed.ThreadFilter
import unnamed.ThreadSieveUtils
import unnamed.ThreadSyncData

class FolderSyncStore(context: Context, prefix: String) {

    private val gson = Gson()
    /**
     * Raising this version makes onUpgrade run with the previously stored version; each step
     * applies to every version at or below its bound, so an old store passes through all later
     * steps in order.
     */
    private val store: KeyValueStore = object : KeyValueStore(context, prefix, "thread-sync-store", 6) {
        override fun onUpgrade(oldVersion: Int, currentVersion: Int) {
            super.onUpgrade(oldVersion, currentVersion)
            if (oldVersion <= 1) {
                clearSyncMap()
            }
            if (oldVersion <= 2) {
                // With no saved map there is nothing to convert, so the remaining steps are
                // skipped.
                val json = getString(SYNC_MAP_KEY) ?: return
                val oldSyncMap: HashMap<Int, ThreadSyncData> = gson.fromJson(json, object :
                    TypeToken<HashMap<Int?, ThreadSyncData?>?>() {
                }.type)
                val newSyncMap: MutableMap<Int, Map<ThreadFilter, ThreadSyncData>> = LinkedHashMap()
                for ((key, value) in oldSyncMap) {
                    // The older layout kept one entry per folder, which is copied unchanged under
                    // each of the three filters.
                    newSyncMap[key] = mapOf(
                        ThreadFilter.ALL to value,
                        ThreadFilter.UNREAD to value,
                        ThreadFilter.STARRED to value
                    )
                }
                putString(SYNC_MAP_KEY, gson.toJson(newSyncMap))
            }
            if (oldVersion <= 3) {
                val json = getString(SYNC_MAP_KEY) ?: return
                val oldSyncMap: HashMap<Int, Map<ThreadFilter, ThreadSyncData>> = gson.fromJson(json, object :
                    TypeToken<HashMap<Int?, Map<ThreadFilter?, ThreadSyncData?>?>?>() {
                }.type)
                val newSyncMap: MutableMap<Int, Map<Int, ThreadSyncData>> = LinkedHashMap()
                for ((key, value) in oldSyncMap) {
                    val oldSyncMapOfTypes = value
                    val newSyncMapOfTypes: MutableMap<Int, ThreadSyncData> = LinkedHashMap()
                    // If two filters convert to the same integer key, the one iterated last wins.
                    for ((key1, value1) in oldSyncMapOfTypes) {
                        // Filter enum keys are replaced by their integer state keys.
                        val newType = ThreadSieveUtils.toKey(ThreadSieveUtils.stateOf(key1))
                        newSyncMapOfTypes[newType] = value1
                    }
                    newSyncMap[key] = newSyncMapOfTypes
                }
                putString(SYNC_MAP_KEY, gson.toJson(newSyncMap))
            }
            if (oldVersion <= 5) {
                clearSyncMap()
            }
        }
    }

    fun clearSyncMap() {
        saveSyncMap(HashMap())
    }

    fun getSyncCursor(folder: Folder, state: Int): Long? {
        val syncMap = getSyncMap()[folder.id] ?: return null
        val defaultType =
            ThreadSieveUtils.combine(ThreadSieveUtils.filterOf(state), ThreadCategory.NONE)
        // Example: for UNREAD combined with some category C, with no entry under that exact key,
        // the cursor stored under UNREAD combined with NONE is used.
        val cursor = syncMap[state]?.lastSyncCursor ?: syncMap[defaultType]?.lastSyncCursor
        // Zero is what an entry holds before any cursor was saved (see updateEntry), so it is
        // reported as no cursor.
        return if (cursor == 0L) null else cursor
    }

    fun getSyncMap(): HashMap<Int, Map<Int, ThreadSyncData>> {
        // Each call parses a fresh copy, so changes to the result persist only through
        // saveSyncMap; no saved key yields an empty map.
        return store.getString(SYNC_MAP_KEY)?.let {
            gson.fromJson<HashMap<Int, Map<Int, ThreadSyncData>>>(
                it, object : TypeToken<HashMap<Int?, Map<Int?, ThreadSyncData?>?>?>() {}.type
            )
        } ?: HashMap()
    }

    fun getMinCursor(folderId: Int): Long? {
        val syncMap = getSyncMap()[folderId] ?: return null
        // Includes entries whose cursor is still 0. minOf throws on an empty map, but maps written
        // by updateFolder always hold at least one key.
        return syncMap.values.minOf(ThreadSyncData::lastSyncCursor)
    }

    /**
     * Turns one filter and category into the stored keys an update must touch: ALL widens to every
     * filter, ALL included, and NONE widens to NONE plus each category already present for that
     * filter. Example: UNREAD with NONE, where syncMap holds UNREAD+C, gives UNREAD+NONE and
     * UNREAD+C.
     */
    fun expandKeys(syncMap: Map<Int, ThreadSyncData>, filter: ThreadFilter, category: ThreadCategory): List<Int> {
        val filters = if (filter == ThreadFilter.ALL) ThreadFilter.entries else listOf(filter)

        return filters.flatMap { filter ->
            mutableSetOf(category).also { categories ->
                if (category == ThreadCategory.NONE) {
                    // Using a set keeps NONE from being added twice when the loop reaches it.
                    ThreadCategory.entries.forEach { category ->
                        if (syncMap.contains(ThreadSieveUtils.combine(filter, category)))
                            categories.add(category)
                    }
                }
            }.map { category ->
                ThreadSieveUtils.combine(filter, category)
            }
        }
    }

    fun getSyncState(folder: Folder, state: Int): Int? {
        val syncMap = getSyncMap()[folder.id] ?: return null
        val defaultType =
            ThreadSieveUtils.combine(ThreadSieveUtils.filterOf(state), ThreadCategory.NONE)
        // Same exact-then-NONE fallback as getSyncCursor, but a stored state is returned as is.
        return syncMap[state]?.syncState ?: syncMap[defaultType]?.syncState
    }

    /**
     * Whether any entry stored for the folder has sync state 1.
     */
    fun hasUnsyncedState(folderId: Int): Boolean {
        return getSyncMap()[folderId]?.any { (_, syncData) ->
            1 == syncData.syncState
        }
            ?: return false
    }

    fun saveSyncMap(syncMap: HashMap<Int, Map<Int, ThreadSyncData>>) {
        store.putString(SYNC_MAP_KEY, gson.toJson(syncMap))
    }

    fun updateSyncCursor(folder: Folder, state: Int, lastSyncCursor: Long) {
        logger.debug("Updating folder: {}, state: {} and sync cursor : {}", folder, ThreadSieveUtils.toKey(state), lastSyncCursor)
        updateFolder(folder, state, lastSyncCursor = lastSyncCursor)
    }

    /**
     * A null syncState or lastSyncCursor leaves that field unchanged; a given value goes to every
     * key expandKeys derives from filterType.
     */
    fun updateFolder(
        folder: Folder,
        filterType: Int,
        syncState: Int? = null,
        lastSyncCursor: Long? = null
    ) {
        val syncMap = getSyncMap()
        // A mutable copy lets new keys be added; a folder with no entries starts empty.
        val syncMapForFolder: MutableMap<Int, ThreadSyncData> = syncMap[folder.id]?.toMutableMap()
            ?: LinkedHashMap<Int, ThreadSyncData>()

        expandKeys(
            syncMapForFolder,
            ThreadSieveUtils.filterOf(filterType),
            ThreadSieveUtils.categoryOf(filterType)
        )
            .forEach { type -> updateEntry(syncMapForFolder, type, syncState, lastSyncCursor) }

        // Putting the copy back is what makes its changes reach the saved JSON.
        syncMap[folder.id] = syncMapForFolder
        saveSyncMap(syncMap)
    }

    fun updateSyncState(folder: Folder, state: Int, syncState: Int) {
        logger.debug("Updating folder: {}, state: {}, " + "sync state: {}", folder, ThreadSieveUtils.toKey(state), syncState)
        updateFolder(folder, state, syncState = syncState)
    }

    private fun updateEntry(
        syncMapForFolder: MutableMap<Int, ThreadSyncData>,
        filterType: Int,
        syncState: Int?,
        cursor: Long?
    ) {
        val syncDataForType = syncMapForFolder[filterType] ?: ThreadSyncData()
        if (syncState != null) {
            syncDataForType.syncState = syncState
        }
        if (cursor != null) {
            // A stored cursor of 0 means nothing was synced yet; otherwise the smaller cursor is kept.
            val currentCursor = syncDataForType.lastSyncCursor
            // Example: stored 500 and new 300 gives 300; stored 300 and new 500 keeps 300; stored
            // 0 and new 500 gives 500.
            syncDataForType.lastSyncCursor = if (currentCursor != 0L) minOf(cursor, currentCursor) else cursor
        }
        // Needed for newly created entries; existing ones were already changed in place.
        syncMapForFolder[filterType] = syncDataForType
    }

    companion object {
        private val logger: Logger = LoggerFactory.getLogger(FolderSyncStore::class.java, "folder-sync-store")
        private const val SYNC_MAP_KEY = "sync-key"
    }
}
