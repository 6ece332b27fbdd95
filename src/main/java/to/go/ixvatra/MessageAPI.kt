/*
 * Wraps the MessageService calls for messages, bodies and tracking data, adding default values,
 * scheduling and post-processing. Some calls are moved to the io scheduler and others are passed
 * to HotConverter.toHot. Bodies downloaded through DownloadApi are unwrapped from a JSON envelope
 * when they parse. Thread fetches are split into weighted chunks and merged into one list.
 */
package to.go.ixvatra

import com.google.gson.reflect.TypeToken
import unnamed.DownloadApi
import unnamed.Folder
import unnamed.GetMessagesResponse
import unnamed.GsonProvider
import unnamed.HotConverter
import unnamed.HotObservable
import unnamed.InvalidThreadIdException
import unnamed.LabelMessagesRequest
import unnamed.LoggerFactory
import unnamed.Message
import unnamed.MessageBodyLinkRequest
import unnamed.MessageBodyResponse
import unnamed.MessageTrackingInfoResponse
import unnamed.MessagesByMidRequest
import unnamed.MessagesByMidResponse
import io.reactivex.Observable
import unnamed.S3Body
import io.reactivex.schedulers.Schedulers
import io.reactivex.Single
import unnamed.ThreadInfo
import unnamed.TrackingInfoRequest
import unnamed.chunkByWeight

class MessageAPI(private val api: MessageService, private val downloadApi: DownloadApi) {
    companion object {
        private val logger = LoggerFactory.getLogger(MessageAPI::class.java, "message-api")
    }

    /**
     * The raw response text goes through extractBody, so a JSON envelope yields its body field and
     * any other text is returned as it is.
     */
    fun downloadBody(s3Url: String): Single<String> =
        downloadApi.download(s3Url).map { it.string().extractBody() }

    fun getMessageTrackingInfo(messageHeaderIdPrefix: String, trackIdsToExclude: List<String>?, cursor: Long?): Single<MessageTrackingInfoResponse> =
        api.getMessageTrackingInfo(TrackingInfoRequest(messageHeaderIdPrefix, trackIdsToExclude), cursor).subscribeOn(Schedulers.io())

    fun getTrackingInfo(limit: Int, cursor: Long?) =
        HotConverter.toHot(api.getTrackingInfo(limit, cursor))

    // Only decode if the string is JSON, otherwise return it unchanged
    private fun String.extractBody(): String {
        // A leading '{' is only a cheap hint: text that starts with it but fails to parse as
        // S3Body falls back to the original string in the catch.
        return if (startsWith('{')) {
            try {
                GsonProvider.gson.fromJson<S3Body>(this, object : TypeToken<S3Body>() {}.type).body
            } catch (e: Exception) {
                this
            }
        } else {
            this
        }
    }

    fun getMessageBody(id: String, messageHeaderId: String): HotObservable<MessageBodyResponse> =
        HotConverter.toHot(api.getMessageBody(id, messageHeaderId))

    fun getMessageBodyLinks(req: MessageBodyLinkRequest): Observable<Map<String, String>> =
        HotConverter.toHot(api.getMessageBodyLink(req).map { it.links.mapValues { it.value.url } })

    /**
     * A null limit becomes 25, and a null timeStamp is passed on as null.
     */
    fun getMessagesByLabel(labelId: Int, excludedFolderIds: List<Int>, timeStamp: Long? = null, limit: Int? = null) =
        api.getMessagesByLabel(LabelMessagesRequest(labelId, excludedFolderIds, timeStamp, limit
                ?: 25)).subscribeOn(Schedulers.io())

    /**
     * The folder type is sent as its lowercased string, timeStamp is sent as the cursor query and
     * state as the "l" query.
     */
    fun getMessagesByFolder(folder: Folder, state: Int, timeStamp: Long? = null, limit: Int? = null) =
        api.getMessagesByFolder(folder.id.toLong(), folder.type.toString().lowercase(), timeStamp, state, limit ?: 25).subscribeOn(Schedulers.io())

    /**
     * chunkByWeight groups the threads, using each thread's messageIds count as its weight (null
     * counts as 0) and 2000 as the limit, and each group gets one getMessagesByMids call.
     * flatMapSingle merges replies as they complete, so message order across chunks is not
     * guaranteed. One failing chunk fails the whole Single.
     */
    fun getMessagesForThreads(threadInfos: List<ThreadInfo>): Single<List<Message>> =
        Observable.fromIterable(threadInfos.chunkByWeight(2000) { it.messageIds?.size ?: 0 })
                .flatMapSingle { chunkedThreadInfo ->
                    val threadIds = chunkedThreadInfo.map { threadInfo -> threadInfo.threadId }
                    api.getMessagesByMids(MessagesByMidRequest(threadIds, chunkedThreadInfo)).map { res: MessagesByMidResponse ->
                        res.messages.values.flatten()
                    }
                }.toList()
                .map { it.flatten() }

    fun getThreadMessages(
            threadId: Long,
            view: String,
    ): HotObservable<GetMessagesResponse> {
        // A negative id is rejected here with an InvalidThreadIdException and no request is made,
        // while zero and above go to the server with each returned message normalized.
        return if (threadId < 0) {
            logger.warn("Discard get message for thread request, invalid threadId: $threadId")
            HotConverter.toHot(Observable.error<GetMessagesResponse>(InvalidThreadIdException(threadId)))
        } else HotConverter.toHot(api.getMessagesByThread(threadId, view)
                .doOnSuccess { body -> body.messages.forEach { message -> message.normalizeTextFields() } })
    }
}
