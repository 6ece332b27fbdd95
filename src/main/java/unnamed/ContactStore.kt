package unnamed

import android.content.Context

/**
 * Where the contacts sync of one mailbox stands (ContactSyncer): the server's contact cursor, and
 * when contacts were last synced, uploaded, scored and read from the device.
 */
class ContactStore(context: Context, prefix: String) {
    private val store = KeyValueStore(context, prefix, "contact-store", 1)

    /** The cursor the next page of server contacts starts at; "" fetches them from the start. */
    var syncToken: String by PreferenceDelegate(store, "sync-token", String::class, "")

    var lastSyncTime: Long by PreferenceDelegate(store, "last-sync-time", Long::class, 0L)

    var lastUploadTime: Long by PreferenceDelegate(store, "last-upload-time", Long::class, 0L)

    var lastLookupTime: Long by PreferenceDelegate(store, "last-lookup-time", Long::class, 0L)

    /** The device's update time of the newest device contact sent to the server. */
    var lastContactsUpdatedTime: Long by PreferenceDelegate(store, "last-contacts-updated-time", Long::class, 0L)
}
