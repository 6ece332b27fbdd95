package to.go.dalvetec.service.delta.processors

import org.junit.Assert.assertEquals
import com.google.gson.Gson
import org.junit.Test
import to.go.dalvetec.service.delta.DeltaObjectType
import to.go.dalvetec.service.delta.DeltaTransactionType
import to.go.dalvetec.service.delta.DeltaTransactionType.CREATE
import to.go.dalvetec.service.delta.DeltaTransactionType.DELETE
import to.go.dalvetec.service.delta.DeltaTransactionType.MODIFY
import unnamed.DeltaResponse
import unnamed.SyncDelta

/**
 * How a batch of sync deltas applies: each object's deltas are taken in order, only those after
 * its last delete count, the first of them (a create, or a modify of the stored object) starts the
 * result and later modifies build on it; an object whose last delta is a delete is removed only.
 */
class DeltaProcessorTest {
    data class Note(val text: String)

    private class NoteProcessor(private val stored: Map<Long, Note>) :
        DeltaProcessor<Long, Note>({ it }, Note::class) {
        val deleted = mutableListOf<Long>()
        val applied = mutableListOf<Pair<Note, DeltaTransactionType>>()

        override fun shouldApply(delta: SyncDelta) = true
        override fun onCreate(objectId: Long, data: String) = Note(data)
        override fun onDelete(objectId: Long, details: String?) {
            deleted += objectId
        }
        override fun findObject(objectId: Long) = stored[objectId]
        override fun Note.modifyObject(type: DeltaTransactionType, data: String?) = Note(text + data)
        override fun applyTransaction(data: Note, deltaTransactionType: DeltaTransactionType) {
            applied += data to deltaTransactionType
        }
    }

    private fun delta(order: Long, objectId: Long, type: DeltaTransactionType, data: String? = null) =
        SyncDelta(order, DeltaObjectType.THREAD, objectId, type, data, sentOrder = order)

    @Test
    fun appliesWhatFollowsEachObjectsLastDelete() {
        val processor = NoteProcessor(mapOf(2L to Note("s")))
        processor.processDeltas(listOf(
            delta(5, 1, MODIFY, "+x"),
            delta(2, 1, DELETE),
            delta(1, 1, MODIFY, "+lost"),
            delta(3, 1, CREATE, "c"),
            delta(6, 2, MODIFY, "+y"),
            delta(7, 3, CREATE, "gone"),
            delta(8, 3, DELETE),
        ))

        assertEquals(listOf(1L, 3L), processor.deleted)
        assertEquals(listOf(Note("c+x") to CREATE, Note("s+y") to MODIFY), processor.applied)
    }

    @Test
    fun aDeltaWithoutOrderOrThreadTakesItsTransactionAndItsObject() {
        // Parsed as the delta endpoint's answer is (Retrofit's Gson), with neither field sent.
        val deltas = Gson().fromJson("""{"deltas":[
            {"id":4,"objectType":"thread","objectId":1,"type":"modify","data":"+x"},
            {"id":3,"objectType":"thread","objectId":1,"type":"create","data":"c"}]}""", DeltaResponse::class.java).deltas
        assertEquals(listOf(1L, 1L), deltas.map { it.threadId })

        val processor = NoteProcessor(emptyMap())
        processor.processDeltas(deltas)
        assertEquals(listOf(Note("c+x") to CREATE), processor.applied)
    }
}
