/*
 * Subclasses apply one schema step, from startVersion to endVersion, to the database.
 */
package unnamed

abstract class Migration(val startVersion: Int, val endVersion: Int) {
    abstract fun migrate(database: SqlDatabase)
}
