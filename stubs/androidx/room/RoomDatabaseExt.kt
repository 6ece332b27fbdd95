// Stand-in for androidx.room.RoomDatabaseKt (room-ktx, AAR only): withTransaction, which runs a suspend
// block in one transaction on the database's transaction thread. DAO calls inside it find the
// transaction open on that thread and run in it.
@file:JvmName("RoomDatabaseKt")

package androidx.room

import kotlinx.coroutines.withContext

suspend fun <R> RoomDatabase.withTransaction(block: suspend () -> R): R {
    if (isOpen && inTransaction()) {
        return block()
    }
    return withContext(dispatcher(true)) {
        beginTransaction()
        try {
            val result = block()
            setTransactionSuccessful()
            result
        } finally {
            endTransaction()
        }
    }
}
