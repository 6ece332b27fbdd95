/*
 * Query that runs its fixed SQL string through the driver under its identifier, with 0 as the
 * third argument, and prints as fileName:label.
 */
package unnamed

internal class SqlQuery2<RowType : Any>(
    private val identifier: Int,
    queries: MutableList<Query<*>>,
    private val driver: SqlDriver,
    private val fileName: String,
    private val label: String,
    val query: String,
    mapper: (SqlCursor) -> RowType
) : Query<RowType>(queries, mapper) {
    override fun createCursor(): SqlCursor {
        return driver.executeQuery(identifier, query, 0)
    }

    override fun toString() = "$fileName:$label"
}
