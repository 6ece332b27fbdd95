// Stand-in for com.squareup.sqldelight.android.AndroidSqliteDriver (SQLDelight 1.x android-driver, AAR
// only): a SqlDriver over SupportSQLite, so over android.database.sqlite. It makes the schema in a new
// file, migrates an old one, binds the statements' arguments, and runs nested SQLDelight transactions
// in one SQLite transaction.
package com.squareup.sqldelight.android

import android.content.Context
import android.database.Cursor
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.SupportSQLiteProgram
import androidx.sqlite.db.SupportSQLiteQuery
import androidx.sqlite.db.SupportSQLiteStatement
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import com.squareup.sqldelight.Transacter
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.db.SqlPreparedStatement

class AndroidSqliteDriver private constructor(
    private val openHelper: SupportSQLiteOpenHelper?,
    database: SupportSQLiteDatabase?,
) : SqlDriver {
    private val transactions = ThreadLocal<Transacter.Transaction>()
    private val database: SupportSQLiteDatabase by lazy { openHelper?.writableDatabase ?: database!! }

    /** Opens (and makes or migrates) the database file [name]; null gives an in-memory database. */
    constructor(schema: SqlDriver.Schema, context: Context, name: String? = null) : this(
        FrameworkSQLiteOpenHelperFactory().create(
            SupportSQLiteOpenHelper.Configuration.builder(context).name(name).callback(Callback(schema)).build()
        ),
        null,
    )

    constructor(database: SupportSQLiteDatabase) : this(null, database)

    /** Makes the schema in a new database and migrates an older one. */
    open class Callback(private val schema: SqlDriver.Schema) : SupportSQLiteOpenHelper.Callback(schema.version) {
        override fun onCreate(db: SupportSQLiteDatabase) {
            schema.create(AndroidSqliteDriver(db))
        }

        override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {
            schema.migrate(AndroidSqliteDriver(db), oldVersion, newVersion)
        }
    }

    override fun newTransaction(): Transacter.Transaction {
        val enclosing = transactions.get()
        val transaction = Transaction(enclosing)
        transactions.set(transaction)
        if (enclosing == null) {
            database.beginTransactionNonExclusive()
        }
        return transaction
    }

    override fun currentTransaction(): Transacter.Transaction? = transactions.get()

    inner class Transaction(
        override val enclosingTransaction: Transacter.Transaction?,
    ) : Transacter.Transaction() {
        override fun endTransaction(successful: Boolean) {
            if (enclosingTransaction == null) {
                if (successful) {
                    database.setTransactionSuccessful()
                }
                database.endTransaction()
            }
            transactions.set(enclosingTransaction)
        }
    }

    override fun execute(
        identifier: Int?,
        sql: String,
        parameters: Int,
        binders: (SqlPreparedStatement.() -> Unit)?,
    ) {
        // identifier is ignored in this stub: each call compiles the SQL anew and closes it
        // afterwards, whereas SQLDelight's driver keeps compiled statements in an LRU cache keyed
        // by identifier and reuses them.
        val statement = database.compileStatement(sql)
        try {
            binders?.invoke(Binder(statement))
            statement.execute()
        } finally {
            statement.close()
        }
    }

    override fun executeQuery(
        identifier: Int?,
        sql: String,
        parameters: Int,
        binders: (SqlPreparedStatement.() -> Unit)?,
    ): SqlCursor {
        val query = Query(sql, parameters)
        binders?.invoke(query)
        return AndroidCursor(database.query(query))
    }

    override fun close() {
        openHelper?.close() ?: database.close()
    }

    /** Binds SQLDelight's nullable arguments into a SupportSQLite program, null as NULL. */
    private open class Binder(private val program: SupportSQLiteProgram) : SqlPreparedStatement {
        override fun bindBytes(index: Int, bytes: ByteArray?) {
            if (bytes == null) program.bindNull(index) else program.bindBlob(index, bytes)
        }

        override fun bindLong(index: Int, long: Long?) {
            if (long == null) program.bindNull(index) else program.bindLong(index, long)
        }

        override fun bindDouble(index: Int, double: Double?) {
            if (double == null) program.bindNull(index) else program.bindDouble(index, double)
        }

        override fun bindString(index: Int, string: String?) {
            if (string == null) program.bindNull(index) else program.bindString(index, string)
        }
    }

    /** A query that keeps its arguments until the cursor's program asks for them. */
    private class Query(private val sql: String, private val argCount: Int) : SupportSQLiteQuery, SqlPreparedStatement {
        private val binds = HashMap<Int, (SupportSQLiteProgram) -> Unit>()

        override fun getSql() = sql

        override fun getArgCount() = argCount

        override fun bindTo(statement: SupportSQLiteProgram) {
            binds.values.forEach { it(statement) }
        }

        override fun bindBytes(index: Int, bytes: ByteArray?) {
            binds[index] = { if (bytes == null) it.bindNull(index) else it.bindBlob(index, bytes) }
        }

        override fun bindLong(index: Int, long: Long?) {
            binds[index] = { if (long == null) it.bindNull(index) else it.bindLong(index, long) }
        }

        override fun bindDouble(index: Int, double: Double?) {
            binds[index] = { if (double == null) it.bindNull(index) else it.bindDouble(index, double) }
        }

        override fun bindString(index: Int, string: String?) {
            binds[index] = { if (string == null) it.bindNull(index) else it.bindString(index, string) }
        }
    }

    private class AndroidCursor(private val cursor: Cursor) : SqlCursor {
        override fun next() = cursor.moveToNext()

        override fun getString(index: Int): String? = if (cursor.isNull(index)) null else cursor.getString(index)

        override fun getLong(index: Int): Long? = if (cursor.isNull(index)) null else cursor.getLong(index)

        override fun getBytes(index: Int): ByteArray? = if (cursor.isNull(index)) null else cursor.getBlob(index)

        override fun getDouble(index: Int): Double? = if (cursor.isNull(index)) null else cursor.getDouble(index)

        override fun close() = cursor.close()
    }
}
