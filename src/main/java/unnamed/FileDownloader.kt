/*
 * Turns message-part metadata from the repository into download streams from the download API, and
 * hands plain URLs to the system DownloadManager. The Rx entry points load message details, pick
 * the first listed part with a selector object, and stream by that part's id or by a resolved
 * link. Link lookups split by draft state: drafts go through uploadMessageInfos, other messages
 * through syncMessageInfos. Inline image links are requested in batches and merged into one map,
 * while enqueueDownload separately chooses a MIME type and file name for a queued request.
 */
package unnamed

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import io.reactivex.Observable
import kotlinx.coroutines.rx2.rxSingle

class FileDownloader(
    private val context: Context,
    private val downloadAPI: DownloadApi,
    private val downloadMetaApi: MessageInfoRepository,
) {
    private val downloadManager: DownloadManager =
        context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

    fun fetchFirstPart(id: String, mid: String, mhid: String): Observable<AttachmentInfo> {
        // FirstPartSelector reads items[0], so an empty list throws inside map and the Observable
        // ends with an error.
        return downloadMetaApi.loadMessageDetails(id, mid, mhid).map(FirstPartSelector)
    }

    fun downloadAttachment(id: String, mid: String, mhid: String): Observable<DownloadResult> {
        return downloadMetaApi
            .loadMessageDetails(id, mid, mhid)
            .map(PartSelector)
            .flatMap { downloadAPI.downloadStreaming(it.id) }
    }

    fun downloadStreaming(
        message: Message,
        type: MimePartId,
        mimePartInfo: MimePartInfo,
    ): Observable<DownloadResult> {
        // The suspend link lookup runs only when the Single is subscribed; its result is the link
        // passed to the stream.
        return rxSingle {
            getMimePartDownloadLink(message, type, mimePartInfo)
        }
            .flatMapObservable { downloadAPI.downloadStreaming(it) }
    }

    fun downloadContent(id: String, mid: String, mhid: String): Observable<DownloadResult> {
        // Same path as downloadAttachment, but PartIdExtractor yields the first part's id
        // directly.
        return fetchFirstPartId(id, mid, mhid)
            .flatMap { downloadAPI.downloadStreaming(it) }
    }

    suspend fun downloadUrlContent(url: String): String {
        // The whole response body is read into one string in memory.
        return downloadAPI.downloadUrl(url).string()
    }

    fun fetchFirstPartId(id: String, mid: String, mhid: String): Observable<String> {
        return downloadMetaApi.loadMessageDetails(id, mid, mhid).map(PartIdExtractor)!!
    }

    /**
     * Flattens the map into (key, part) pairs and sends at most 100 per request, for example 250
     * parts as requests of 100, 100 and 50; a key's parts may be split across two requests.
     */
    suspend fun getInlineImageDownloadLinks(
        umid: Long,
        mimePartsMap: Map<MimePartId, List<MimePartInfo>>,
        isDraft: Boolean,
    ): Map<String, String> =
        mimePartsMap.entries.flatMap { (sizesKey, value) ->
            value.map { sizesKey to it }
        }
            .chunked(100)
            .map { parts ->
                val groupedParts = parts.groupBy(
                    { it.first },
                    { it.second }
                )
                // Draft results are used as returned; other results are re-keyed by content id so
                // both cases key inline images alike.
                if (isDraft) {
                    downloadMetaApi.uploadMessageInfos(umid, groupedParts).asMap()
                } else {
                    val infos: MimePartLinks =
                        downloadMetaApi.syncMessageInfos(umid, groupedParts)
                    mapMimePartLinks(infos, groupedParts)
                }
            }
            .let { linkMaps ->
                val allLinks = LinkedHashMap<String, String>()
                // Maps are merged in chunk order, so a key returned twice keeps the later chunk's
                // link.
                for (links in linkMaps) {
                    allLinks.putAll(links)
                }
                allLinks
            }

    suspend fun getMimePartDownloadLink(
        message: Message,
        disposition: MimePartId,
        mimePartInfo: MimePartInfo,
    ): String =
        if (message.isDraft) {
            // Throws if umid is null or if the returned map has no entry for the lookup key;
            // drafts are looked up by content id, others by part name, each falling back to the
            // disposition value.
            downloadMetaApi.uploadMessageInfos(
                message.umid!!,
                mapOf(disposition to listOf(mimePartInfo))
            ).asMap()[mimePartInfo.contentId ?: disposition.value]!!
        } else {
            downloadMetaApi.syncMessageInfos(
                message.umid!!,
                mapOf(disposition to listOf(mimePartInfo))
            ).asMap()[mimePartInfo.name ?: disposition.value]!!
        }

    // Re-keys the links (keyed by part name) by the content id of the matching part.
    private fun mapMimePartLinks(
        mimePartLinks: MimePartLinks,
        mimePartInfosMap: Map<MimePartId, List<MimePartInfo>>,
    ): Map<String, String> {
        // Keys match how the link response names parts; if two parts share a name, the last one
        // wins.
        val contentIdsByName = mimePartInfosMap
            .entries
            .flatMap { (disposition, infos) -> infos.map { disposition to it } }
            .associate { (disposition, info) ->
                (info.name ?: disposition.value) to info.contentId
            }
        // Links whose name matches no part, or whose part has no content id, are dropped.
        return mimePartLinks.asMap()
            .mapNotNull { (name, link) ->
                contentIdsByName[name]?.let { it to link }
            }
            .toMap()
    }

    fun enqueueDownload(
        url: String,
        fileName: String?,
        contentType: String?,
        id: String,
        notificationVisibility: Int,
    ): Long {
        val uri = Uri.parse(url)
        // A name with no dot yields the whole name as the extension.
        val fileExtension = fileName?.substringAfterLast('.')
        // Uses contentType unless it is null or the generic octet-stream type; then tries the file
        // extension, and if that gives nothing, falls back to contentType as it was.
        val mimeType =
            contentType.takeIf { it != "application/octet-stream" } ?: fileExtension
                ?.let(MimeTypeUtils::mimeTypeForExtension)
            ?: contentType
        // The file is saved in the public Downloads folder under fileName, or under id plus an
        // extension taken from the MIME type.
        val request = DownloadManager.Request(uri)
            .setNotificationVisibility(notificationVisibility)
            .setDestinationInExternalPublicDir(
                Environment.DIRECTORY_DOWNLOADS,
                fileName ?: buildFileName(id, mimeType)
            )
            .setMimeType(mimeType)
        // Returns the DownloadManager id of the queued download.
        return downloadManager.enqueue(request)
    }

    companion object {
        /**
         * If the type maps to extension png, id 123 gives "123.png"; a null type or unknown
         * extension gives "123".
         */
        fun buildFileName(fileId: String, fileType: String?): String {
            val extension = fileType?.let(MimeTypeUtils::extensionForMimeType)
            return if (extension.isNullOrEmpty()) {
                fileId
            } else {
                "$fileId.$extension"
            }
        }
    }
}
