/*
 * Finds .ics attachments on a message, downloads each as text, parses the invite, fetches event
 * details through the API and stores each resulting event in the DAO. The full path runs filter,
 * download, parse, fetch, convert and insert. A later sync reuses the stored uid and dtStamp
 * instead of downloading again when events already exist. RSVP sending calls the API on the io
 * scheduler and then writes the requested status or restores the given one. Fire-and-forget
 * subscriptions go into the shared CompositeDisposable, so disposing it stops pending syncs and
 * RSVP calls.
 */
package unnamed

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import to.go.bratanix.ics.FetchIcsRequest
import to.go.bratanix.ics.RsvpRequest
import to.go.bratanix.ics.UpdateIcsRsvpRequest
import io.reactivex.rxkotlin.addTo
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class IcsRepository(private val icsApi: IcsApi, private val icsEventDao: IcsEventDao, private val fileDownloader: FileDownloader, private val disposables: CompositeDisposable) {

    fun fetchIcsEvents(message: Message): Single<List<IcsEvent>> {
        return Observable.fromIterable(message.files)
                .filter { icsFilesFromAllFiles(it) }
                .flatMap { downloadFile(message, it) }
                .map { parseInvite(it) }
                .flatMap { (uid, dateTimestamp, method, contributor) -> fetchIcsEvent(FetchIcsRequest(uid, dateTimestamp), message, method, contributor) }
                .toList()
                .onErrorReturnItem(listOf())
    }

    fun observeEvents(message: Message): Observable<List<IcsEvent>> {
        // Only emits when the list really changes: same size and equal elements in the same order
        // count as unchanged.
        return icsEventDao.observeEventsForMessage(message.messageId).toObservable().distinctUntilChanged { one, two -> one.size == two.size && one.zip(two).all { (o, t) -> o == t } }
    }

    private fun icsFilesFromAllFiles(fileInfo: MessageFile): Boolean {
        // The match is case-sensitive, so "invite.ics" passes but "invite.ICS" is skipped.
        return fileInfo.fileName != null && fileInfo.fileName?.endsWith(".ics") == true
    }

    private fun rollbackDb(uid: String, status: RsvpStatus, error: Throwable) {
        // Writes back the status the caller passed to sendRsvp.
        icsEventDao.updateStatus(uid, status)
        LOG.error("update rsvp error reverting db to $uid: $status", error)
    }

    fun downloadMessages(messages: MutableList<Message>) {
        messages.map {
            val messageId = it.messageId
            // Errors are only logged. Adding each subscription to disposables lets a clear cancel
            // syncs still in flight.
            syncIcsForMessage(it).subscribe({}, { e -> LOG.warn("Failed to download ics files for message: $messageId", e) }).addTo(disposables)
        }
    }

    private fun syncIcsForMessage(message: Message): Completable {
        return icsEventDao.getEventsForMessage(message.messageId)
                .toObservable()
                .flatMap {
                    // With no stored events the attachments are downloaded and parsed. Otherwise
                    // each stored event is fetched again from its saved uid, dtStamp, method and
                    // contributor.
                    if (it.isEmpty()) {
                        fetchIcsEvents(message).toObservable()
                    } else {
                        Observable.fromIterable(it).flatMap { fetchIcsEvent(FetchIcsRequest(it.uid, it.dtStamp), message, it.method, it.contributor) }
                    }
                }.ignoreElements()
    }

    fun saveRsvp(uid: String, request: RsvpRequest) {
        icsEventDao.updateStatus(uid, request.toAttendanceStatus())
        LOG.info("update rsvp complete updating db with $uid: ${request.toAttendanceStatus()}")
    }

    fun sendRsvp(uid: String, status: RsvpStatus, request: RsvpRequest): Disposable {
        // The DAO is only written after the call finishes: success stores the requested status,
        // failure stores the given status through rollbackDb.
        return icsApi.updateIcsRsvp(UpdateIcsRsvpRequest(uid, request)).subscribeOn(Schedulers.io()).subscribe({ saveRsvp(uid, request) }, { e -> rollbackDb(uid, status, e) }).addTo(disposables)
    }

    private fun downloadFile(message: Message, fileInfo: MessageFile): Observable<String> {
        // Needs a non-null messageHeaderId, because the !! throws on null. The whole stream is
        // read as text, and use closes the reader.
        return fileDownloader.downloadAttachment(fileInfo.fileId, message.messageId, message.headers.messageHeaderId!!).map { it.openStream().bufferedReader().use { r -> r.readText() } }
    }

    private fun fetchIcsEvent(request: FetchIcsRequest, message: Message, method: String, contributor: String?): Observable<IcsEvent> {
        return icsApi.fetchIcs(request).toObservable()
                .map { it.toIcsEvent(request, message.messageId, method, contributor) }
                .doOnNext { icsEventDao.insert(it) }
                .doOnError { e ->
                    LOG.error("Failed to fetch ics: ", e)
                }.onErrorResumeNext(Observable.empty())
    }

    companion object {
        private val LOG = LoggerFactory.getLogger(IcsRepository::class.java, "ics")
    }

}
