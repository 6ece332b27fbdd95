/*
 * Routes sync deltas to per-object-type processors inside one database transaction, then flushes
 * every processor. dispatchAsync wraps this in a Single that runs dispatch, emits the last delta's
 * id and calls flushAll when the Single terminates or is disposed. dispatchDeltas groups deltas by
 * object type and looks up each group's processor. It drops deltas with an UNKNOWN transaction
 * type or rejected by shouldApply, then hands the rest to that processor, with thread deltas also
 * passed to enqueueWorkers first.
 */
package unnamed

import io.reactivex.Single
import to.go.db.MailDatabase
import to.go.dalvetec.service.delta.DeltaObjectType
import to.go.dalvetec.service.delta.DeltaTransactionType
import to.go.dalvetec.service.delta.processors.DeltaProcessor
import to.go.dalvetec.service.delta.processors.EmailDeltaProcessor
import to.go.dalvetec.service.delta.processors.FolderDeltaProcessor
import to.go.dalvetec.service.delta.processors.LabelDeltaProcessor
import to.go.dalvetec.service.delta.processors.ThreadDetailDeltaProcessor

class DeltaDispatcher(val folderDeltaProcessor: FolderDeltaProcessor, val threadDetailDeltaProcessor: ThreadDetailDeltaProcessor, val emailDeltaProcessor: EmailDeltaProcessor, val contactDeltaProcessor: ContactDeltaProcessor, val labelDeltaProcessor: LabelDeltaProcessor, val mailDatabase: MailDatabase) {

    /**
     * No work runs until subscription, and because flushing sits in doFinally it also runs after
     * dispatch fails.
     */
    fun dispatchAsync(deltas: List<SyncDelta>): Single<Long> {
        return Single.fromCallable {
            dispatchForLatestId(this, deltas)
        }.doFinally { flushAfterDispatch(this) }
    }

    fun dispatch(deltas: List<SyncDelta>) {
        mailDatabase.runInTransaction { dispatchDeltas(deltas, this) }
    }

    fun flushAll() {
        folderDeltaProcessor.flush()
        threadDetailDeltaProcessor.flush()
        emailDeltaProcessor.flush()
        contactDeltaProcessor.flush()
        labelDeltaProcessor.flush()
    }

    fun processByType(type: DeltaObjectType, deltas: List<SyncDelta>) {
        when (type) {
            DeltaObjectType.THREAD -> threadDetailDeltaProcessor.enqueueWorkers(deltas)
            else -> {}
        }
    }

    /**
     * Returns null only for UNKNOWN, which makes dispatchDeltas skip that group.
     */
    fun getProcessor(deltaType: DeltaObjectType): DeltaProcessor<*, *>? {
        return when (deltaType) {
            DeltaObjectType.FOLDER -> folderDeltaProcessor
            DeltaObjectType.THREAD -> threadDetailDeltaProcessor
            DeltaObjectType.EMAIL -> emailDeltaProcessor
            DeltaObjectType.CONTACT -> contactDeltaProcessor
            DeltaObjectType.LABEL -> labelDeltaProcessor
            DeltaObjectType.UNKNOWN -> null
        }
    }

    companion object {
        private val log = LoggerFactory.getLogger(DeltaDispatcher::class.java, "delta")

        fun dispatchForLatestId(dispatcher: DeltaDispatcher, deltas: List<SyncDelta>): Long {
            dispatcher.dispatch(deltas)
            // An empty list throws NoSuchElementException here, after the transaction has already
            // run.
            return deltas.last().id
        }

        fun flushAfterDispatch(dispatcher: DeltaDispatcher) {
            dispatcher.flushAll()
        }

        fun dispatchDeltas(deltas: List<SyncDelta>, dispatcher: DeltaDispatcher) {
            // Grouped by object type in first-seen order
            val partitionedByType = deltas.groupBy { it.objectType }
            // groupBy keeps first-seen order, so for THREAD, EMAIL, THREAD the thread group of two
            // is processed before the email group.
            for (entry in partitionedByType.entries) {
                val (deltaType, deltas2) = entry
                val processor = dispatcher.getProcessor(deltaType)
                if (processor == null) {
                    if (deltaType === DeltaObjectType.UNKNOWN) {
                        log.info("Ignoring deltas: $deltas2")
                    }
                    continue
                }

                // Both calls below receive this same filtered list, so thread workers and the
                // processor see identical deltas.
                val deltasToApply = deltas2.filter { it.type != DeltaTransactionType.UNKNOWN }.filter(processor::shouldApply)
                dispatcher.processByType(deltaType, deltasToApply)
                processor.processDeltas(deltasToApply)
            }
        }
    }
}
