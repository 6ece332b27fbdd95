/*
 * Describes a SQL database handle: transaction control, statement compilation, queries returning
 * Android Cursors, updates and raw SQL execution. Closing comes from Closeable.
 */
package unnamed

import android.content.ContentValues
import android.database.Cursor
import android.os.CancellationSignal
import android.util.Pair

import java.io.Closeable

interface SqlDatabase : Closeable {
    fun inTransaction(): Boolean
    fun isOpen(): Boolean
    fun isReadOnly(): Boolean
    val path: String?
    fun setTransactionSuccessful()
    fun beginTransaction()
    fun beginTransactionNonExclusive()
    fun endTransaction()
    fun compileStatement(sql: String): SqliteStatementHandle
    /**
     * A query can be a structured SqlQuery, optionally with a CancellationSignal, or a raw SQL
     * string.
     */
    fun query(query: SqlQuery): Cursor
    fun query(query: SqlQuery, cancellationSignal: CancellationSignal?): Cursor
    fun query(query: String): Cursor
    fun update(
        table: String,
        conflictAlgorithm: Int,
        values: ContentValues,
        whereClause: String?,
        whereArgs: Array<Any>?,
    ): Int

    fun execSQL(sql: String)
    fun execSQL(sql: String, bindArgs: Array<Any>?)
    fun getAttachedDbs(): MutableList<Pair<String, String>>?
}
