/*
 * Holds SQL text with one deferred binding per index, runs it as a read query against the
 * database, and writes all bindings into a ProtoWriter on request.
 */
package unnamed

class SqlQuery(
    override val sql: String,
    val database: SqlDatabase,
    val argCount: Int
) : SqlBindable, SqlQueryable {

    override fun toString() = sql
    val bindings = mutableMapOf<Int, (ProtoWriter) -> Unit>()

    override fun close() {}

    override fun executeUpdateDelete() {
        unsupported()
    }

    override fun query(): SqlCursor {
        return SqlCursor(database.query(this))
    }

    override fun bindAll(statement: ProtoWriter) {
        // Bindings are written in the insertion order that mutableMapOf keeps, and a rebound index
        // keeps its first position.
        bindings.values.forEach { it(statement) }
    }

    /**
     * Binding an index again replaces its earlier lambda. Nothing is written until bindAll runs,
     * and a null value writes a null field.
     */
    override fun bindString(fieldIndex: Int, string: String?) {
        bindings[fieldIndex] = { writer ->
            if (string == null) writer.writeNull(fieldIndex)
            else writer.writeString(fieldIndex, string)
        }
    }

    override fun bindLong(fieldIndex: Int, long: Long?) {
        bindings[fieldIndex] = { writer ->
            if (long == null) writer.writeNull(fieldIndex)
            else writer.writeLong(fieldIndex, long)
        }
    }

    fun unsupported(): Nothing {
        throw UnsupportedOperationException()
    }
}
