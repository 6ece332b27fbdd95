/*
 * Keeps local labels in step with label sync deltas through LabelService. Bulk payloads go to
 * BulkDeltaProcessor.ignoreBulkOptimization, not to the handleBulkAction path the folder processor
 * uses. Other deltas go through the overridden hooks, where applyTransaction inserts the label and
 * modifyObject merges MODIFY payloads with LabelMerger.
 */
package to.go.dalvetec.service.delta.processors

import com.google.gson.reflect.TypeToken
import to.go.dalvetec.service.delta.DeltaTransactionType
import com.google.gson.JsonObject
import unnamed.BulkTask
import unnamed.Label
import unnamed.LabelMerger
import unnamed.LabelService
import unnamed.SyncDelta

class LabelDeltaProcessor(
    private val labelService: LabelService,
    private val bulkDeltaProcessor: BulkDeltaProcessor
) : DeltaProcessor<Int, Label>(Long::toInt, Label::class) {

    override fun shouldApply(delta: SyncDelta): Boolean {
        if (!BulkDeltaProcessor.isBulkOperation(delta.data)) {
            return true
        }

        // Bulk deltas are handed over to the bulk processor instead of being applied here
        val bulkPayload: BulkTask = gson.fromJson(delta.data!!, object : TypeToken<BulkTask>() {}.type)
        // Returning false marks the bulk delta as not applied by this processor.
        bulkDeltaProcessor.ignoreBulkOptimization(bulkPayload, delta.objectId.toInt())
        return false
    }

    override fun onCreate(objectId: Int, data: String): Label {
        return loadObject(data)
    }

    override fun onDelete(objectId: Int, data: String?) {
        // Deletion ignores the payload, so data may be null here, unlike in the folder processor.
        labelService.deleteLabelAsync(objectId)
    }

    override fun findObject(objectId: Int): Label? {
        return labelService.getLabel(objectId)
    }

    override fun applyTransaction(data: Label, deltaTransactionType: DeltaTransactionType) {
        // Inserts the label for every transaction type; deltaTransactionType is not consulted.
        labelService.insertLabel(data)
    }

    override fun Label.modifyObject(type: DeltaTransactionType, data: String?): Label {
        return when (type) {
            // Follows the same rule as for folders: MODIFY merges, UNKNOWN keeps the label, and
            // every other type throws.
            DeltaTransactionType.CREATE, DeltaTransactionType.DELETE, DeltaTransactionType.SYNC, DeltaTransactionType.CUSTOM_ACTION, DeltaTransactionType.READ_RECEIPT -> throw IllegalArgumentException(
                "Invalid delta type: $type"
            )
            DeltaTransactionType.MODIFY -> LabelMerger.merge(
                this,
                gson.fromJson(data!!, object : TypeToken<JsonObject>() {}.type)
            )
            DeltaTransactionType.UNKNOWN -> this
        }
    }
}
