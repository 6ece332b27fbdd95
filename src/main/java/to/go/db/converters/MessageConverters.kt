/*
 * Turns message fields into storable values and back: lists, objects and the read-receipt map
 * become Gson JSON, states become ints, and dispositions and URIs become strings. Each to-storage
 * method has a matching reader, and the nullable list readers turn null back into an empty list
 * rather than null.
 */
package to.go.db.converters

import android.net.Uri

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import unnamed.AdditionalInfo
import unnamed.EmailAddress
import unnamed.Disposition
import unnamed.MessageFile
import unnamed.MessageState
import unnamed.MimePartId
import unnamed.MimePartInfo
import unnamed.SyncState
import unnamed.TrackInfo
import unnamed.dispositionName
import unnamed.parseDisposition

object MessageConverters {
    /**
     * One Gson instance with default settings serves every method here.
     */
    private val gson: Gson = Gson()

    @JvmStatic
    fun addressesToString(addresses: List<EmailAddress>?): String? =
        addresses?.let { gson.toJson(it) }

    /**
     * Stored as the name from dispositionName and read back with parseDisposition in
     * stringToContent.
     */
    @JvmStatic
    fun contentToString(data: Disposition) =
        Disposition.dispositionName(data)

    @JvmStatic
    fun fileInfosToString(fileInfos: List<MessageFile>?): String? =
        fileInfos?.let { gson.toJson(it) }

    /**
     * The int is the MessageState's state value, the same one messageStateToInteger writes, and a
     * null column gives null.
     */
    @JvmStatic
    fun intToMessageState(data: Int?) =
        data?.let { MessageState.fromState(it) }

    @JvmStatic
    fun itemToString(data: AdditionalInfo?): String? =
        data?.let { gson.toJson(it) }


    @JvmStatic
    fun readReceiptsToString(data: Map<MimePartId, MutableList<MimePartInfo>?>) =
        gson.toJson(data)

    @JvmStatic
    fun statusListToString(data: List<TrackInfo>) =
        gson.toJson(data)

    /**
     * A null column and an empty JSON array both come back as an empty list, so after a round trip
     * a stored null cannot be told apart from no addresses.
     */
    @JvmStatic
    fun stringToAddresses(data: String?): List<EmailAddress> =
        data?.let { gson.fromJson<List<EmailAddress>>(it, object : TypeToken<List<EmailAddress>>() {}.type) } ?: emptyList()

    @JvmStatic
    fun stringToContent(data: String) =
        Disposition.parseDisposition(data)

    @JvmStatic
    fun stringToFileInfos(data: String?): List<MessageFile> =
        data?.let { gson.fromJson<List<MessageFile>>(it, object : TypeToken<List<MessageFile>>() {}.type) } ?: emptyList()

    @JvmStatic
    fun stringToItem(data: String?): AdditionalInfo? =
        data?.let { gson.fromJson<AdditionalInfo>(it, object : TypeToken<AdditionalInfo>() {}.type) }

    @JvmStatic
    fun stringToReadReceipts(data: String) =
        gson.fromJson<Map<MimePartId, MutableList<MimePartInfo>?>>(data, object : TypeToken<Map<MimePartId, List<MimePartInfo>>>() {}.type)

    @JvmStatic
    fun stringToStatusList(data: String) =
        gson.fromJson<List<TrackInfo>>(data, object : TypeToken<MutableList<TrackInfo>>() {}.type)

    /**
     * Uri.parse does not validate its input, so any stored string yields a Uri.
     */
    @JvmStatic
    fun stringToUri(data: String) =
        Uri.parse(data)

    @JvmStatic
    fun messageStateToInteger(data: MessageState?) =
        data?.state

    @JvmStatic
    fun uriToString(data: Uri) =
        data.toString()

    /** A label cursor's sync state as the LabelCursor table keeps it: the constant's ordinal. */
    @JvmStatic
    fun fromLabelSyncState(data: SyncState?): Int? =
        data?.ordinal

    /** The sync state of a stored ordinal; null for null or an ordinal that names no constant. */
    @JvmStatic
    fun toLabelSyncState(data: Int?): SyncState? =
        data?.let { SyncState.values().getOrNull(it) }
}
