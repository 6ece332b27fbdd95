package unnamed

import to.go.dalvetec.service.delta.DeltaTransactionType
import to.go.dalvetec.service.delta.processors.DeltaProcessor

/**
 * shouldApply returns false for every delta, so these overrides hold no logic. The hooks are empty
 * and findObject returns null.
 */
class ContactDeltaProcessor(
    private val contactsService: ContactSyncer
) : DeltaProcessor<Long, Unit>(Long::toLong, Unit::class) {

    override fun onCreate(objectId: Long, data: String) {
    }

    override fun onDelete(objectId: Long, details: String?) {
    }

    override fun findObject(objectId: Long): Unit? {
        return null
    }

    override fun applyTransaction(data: Unit, deltaTransactionType: DeltaTransactionType) {
    }

    override fun Unit.modifyObject(type: DeltaTransactionType, data: String?) {
    }

    // A SYNC delta only starts a contacts sync; deltas are never applied here
    override fun shouldApply(delta: SyncDelta): Boolean {
        if (delta.type == DeltaTransactionType.SYNC) {
            contactsService.startSyncIfIdle()
        }
        return false
    }
}
