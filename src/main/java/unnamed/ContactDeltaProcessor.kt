package unnamed

import to.go.dalvetec.service.delta.DeltaTransactionType
import to.go.dalvetec.service.delta.processors.DeltaProcessor

/**
 * shouldApply returns false for every delta, so these overrides hold no logic. The hooks are empty
 * and fetchRecord returns null.
 */
internal class ContactDeltaProcessor(
    private val contactsService: ContactSyncer
) : DeltaProcessor<Long, Unit>(Long::toLong, Unit::class) {

    override fun onCreateRecord(objectId: Long, data: String) {
    }

    override fun onDeleteRecord(objectId: Long, userId: String?) {
    }

    override fun fetchRecord(objectId: Long): Unit? {
        return null
    }

    override fun validateDeltaData(data: Unit, deltaTransactionType: DeltaTransactionType) {
    }

    override fun Unit.applyDeltaData(type: DeltaTransactionType, data: String?) {
    }

    // A SYNC delta only starts a contacts sync; deltas are never applied here
    override fun shouldApply(delta: SyncDelta): Boolean {
        if (delta.transactionType == DeltaTransactionType.SYNC) {
            contactsService.startSyncIfIdle()
        }
        return false
    }
}
