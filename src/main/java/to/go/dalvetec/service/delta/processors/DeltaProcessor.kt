/*
 * Collapses a batch of sync deltas into one net change per object and applies it. processDeltas
 * groups deltas by objectId, sorts each group by order, and converts the Long id with convert. It
 * then squashes each group and passes every non-null result to the subclass's applyTransaction.
 * Subclasses supply the create, delete, find, modify and apply hooks. Post-process actions
 * registered by tag wait in actionsByTag until a separate flush call runs them.
 */
package to.go.dalvetec.service.delta.processors

import com.google.gson.Gson
import kotlin.reflect.KClass
import to.go.dalvetec.service.delta.DeltaTransactionType
import unnamed.LoggerFactory
import unnamed.SyncDelta

abstract class DeltaProcessor<Id, Type : Any>(private val convert: (Long) -> Id, private val kClass: KClass<Type>) {
    protected val gson = Gson()

    /**
     * Registering an existing tag again replaces its action, but the tag keeps its original place
     * in the order.
     */
    private val actionsByTag = LinkedHashMap<String, () -> Unit>()

    fun registerPostProcess(tag: String, action: () -> Unit) {
        actionsByTag[tag] = action
    }

    abstract fun shouldApply(delta: SyncDelta) : Boolean

    protected abstract fun onCreate(objectId: Id, data: String) : Type

    protected abstract fun onDelete(objectId: Id, details: String?)

    protected abstract fun findObject(objectId: Id) : Type?

    protected abstract fun Type.modifyObject(type: DeltaTransactionType, data: String?) : Type?

    protected abstract fun applyTransaction(data: Type, deltaTransactionType: DeltaTransactionType)

    /**
     * Only the part after the last DELETE matters. Example: with MODIFY a, DELETE, CREATE b,
     * MODIFY c, onDelete receives the DELETE data, onCreate builds from b, c is applied as a
     * modify, and the type returned is CREATE.
     */
    protected fun squashTransactions(objectId: Id, deltas: List<SyncDelta>) : Triple<Id, Type?, DeltaTransactionType> {
        var squashedData: Type? = null

        val applicableTransactions = deltas.filter { it.type.containsDataToApply }

        // When there is no delete this is -1, so the base transaction becomes index 0.
        val lastDeleteIndex = applicableTransactions.indexOfLast { it.type == DeltaTransactionType.DELETE }

        if (lastDeleteIndex != -1) {
            onDelete(objectId, applicableTransactions[lastDeleteIndex].data)
        }

        // This also matches an empty list (-1 == -1). That returns a DELETE result without calling
        // onDelete.
        if (lastDeleteIndex == applicableTransactions.size - 1) {
            return Triple(objectId, null, DeltaTransactionType.DELETE)
        }

        val nextTransaction = applicableTransactions[lastDeleteIndex + 1]

        val roundedTransactions = applicableTransactions.subList(lastDeleteIndex + 2, applicableTransactions.size)

        when (nextTransaction.type) {
            DeltaTransactionType.CREATE   -> squashedData = onCreate(objectId, nextTransaction.data!!)
            DeltaTransactionType.MODIFY   -> {
                // If no stored object exists, squashedData stays null. Later modifies are then
                // skipped and nothing is applied.
                val loaded = findObject(objectId)
                if (loaded != null) {
                    squashedData = loaded.modifyObject(nextTransaction.type, nextTransaction.data)
                }
            }
            DeltaTransactionType.UNKNOWN  -> throw IllegalArgumentException("${nextTransaction.type} transaction is not allowed")
            DeltaTransactionType.DELETE   -> throw IllegalArgumentException("Delete transaction is not allowed")
            DeltaTransactionType.SYNC     -> throw IllegalArgumentException("Sync transaction is not allowed")
            DeltaTransactionType.CUSTOM_ACTION  -> throw IllegalArgumentException("Custom Action is not allowed")
            DeltaTransactionType.READ_RECEIPT  -> throw IllegalArgumentException("Read Receipt is not allowed")
        }

        // After the base transaction, only MODIFY entries have an effect.
        for (transaction in roundedTransactions) {
            when (transaction.type) {
                DeltaTransactionType.CREATE,
                DeltaTransactionType.DELETE,
                DeltaTransactionType.SYNC,
                DeltaTransactionType.UNKNOWN,
                DeltaTransactionType.CUSTOM_ACTION,
                DeltaTransactionType.READ_RECEIPT  -> {
                    // Ignore
                }
                DeltaTransactionType.MODIFY -> {
                    // only modify when there is data to build on.
                    val newData = if(squashedData != null) {
                        squashedData.modifyObject(transaction.type, transaction.data)
                    } else { squashedData }

                    squashedData = newData
                }
            }
        }

        // The type returned is the base transaction's type, even when modifies were stacked on top
        // of it.
        return Triple(objectId, squashedData, nextTransaction.type)
    }

    fun loadObject(data: String): Type {
        return gson.fromJson(data, kClass.java)
    }

    /**
     * Actions run in registration order and are then cleared. If an action throws, the clear is
     * never reached.
     */
    fun flush(){
        actionsByTag.forEach { entry ->
            LOG.debug("Applying post process : " + entry.key)
            entry.value.invoke()
        }

        actionsByTag.clear()
    }

    fun processDeltas(deltas: List<SyncDelta>) {
        LOG.debug("Squash deltas: $deltas")
        val groupedDeltas = deltas.groupBy { it.objectId }
        val applicableTransactions  = groupedDeltas.map { squashTransactions(convert(it.key), it.value.sortedWith(DeltaTransactionComparator())) }
        for (transaction in applicableTransactions) {
            // A null result, from a trailing delete or a failed modify base, is skipped. Deletes
            // were already handled through onDelete.
            if (transaction.second != null) {
                applyTransaction(transaction.second!!, transaction.third)
            }
        }
    }

    companion object {
        private val LOG = LoggerFactory.getLogger(DeltaProcessor::class.java, "delta")
    }
}
