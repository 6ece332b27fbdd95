/*
 * Saves lists of thread ids and maps of string keys to thread ids as JSON strings in a key-value
 * store, so a worker can read them back by key. Both kinds share one key space, so saving one kind
 * replaces the other under the same key.
 */
package to.go.dalvetec.service.workers

import android.content.Context
import com.google.gson.reflect.TypeToken
import unnamed.GsonProvider
import unnamed.KeyValueStore

class SyncWorkerStore(context: Context, prefix: String) {

  private val store = KeyValueStore(context, prefix, "sync-worker-store", 1)

  fun saveMidTidMap(key: String, midTidMap: Map<String, Long>) {
    store.putString(key, GsonProvider.gson.toJson(midTidMap))
  }

  fun saveThreadIds(key: String, threadIds: List<Long>) {
    store.putString(key, GsonProvider.gson.toJson(threadIds))
  }

  fun getMidTidMap(key: String): Map<String, Long> {
    // With nothing stored, the default parses to an empty map.
    val midTidMapString = store.getString(key, "{}")
    return GsonProvider.gson.fromJson(midTidMapString, object : TypeToken<Map<String, Long>>() {}.type)
  }

  fun getThreadIds(key: String): List<Long> {
    val threadIdsString = store.getString(key, "[]")
    return GsonProvider.gson.fromJson(threadIdsString, object : TypeToken<List<Long>>() {}.type)
  }

  fun remove(key: String) {
    store.remove(key)
  }
}
