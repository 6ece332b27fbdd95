package unnamed

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.BehaviorSubject
import kotlin.math.max

/**
 * Follows the new mail that sync deltas bring into the inbox: for each inbox tab (priority or
 * other), the time of the newest message received, for the tab to compare with the time it was
 * last seen.
 */
class ThreadNotificationService(
    private val folderService: FolderService,
    private val compositeDisposable: CompositeDisposable,
) {
    enum class NewMailType {
        PRIORITY_NEW_MAIL,
        OTHER_NEW_MAIL
    }

    private val newestMail = BehaviorSubject.createDefault(emptyMap<NewMailType, Long>())

    /** A thread a delta created or changed: counts as new mail if it is in the inbox. */
    fun sendNotification(thread: MessageThread) {
        folderService.getInboxFolder()
            .filter(InboxFilter(thread))
            .subscribe(NewMailHandler(thread, this)) { logger.warn("Failed to get the inbox folder", it) }
            .addTo(compositeDisposable)
    }

    fun notifyNewMail(priority: NewMailType, messageReceivedTimestamp: Long) {
        val newest = newestMail.value.orEmpty()
        newestMail.onNext(newest + (priority to max(newest[priority] ?: 0L, messageReceivedTimestamp)))
    }

    /** The time of the newest mail of a tab so far (0 before any). */
    fun observeNewestMail(type: NewMailType): Observable<Long> =
        newestMail.map { it[type] ?: 0L }.distinctUntilChanged()

    companion object {
        val logger = LoggerFactory.getLogger(ThreadNotificationService::class.java, "thread-notification")
    }
}
