package unnamed

import io.reactivex.Flowable
import io.reactivex.Single

/**
 * The calendar invites found in messages' .ics attachments (the IcsEvent table).
 */
abstract class IcsEventDao {
    abstract fun observeEventsForMessage(messageId: String): Flowable<List<IcsEvent>>

    abstract fun getEventsForMessage(messageId: String): Single<List<IcsEvent>>

    /** Sets the answer of every stored copy of the invite [uid]. */
    abstract fun updateStatus(uid: String, status: RsvpStatus)

    abstract fun insert(event: IcsEvent)
}
