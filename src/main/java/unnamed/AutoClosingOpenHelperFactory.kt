/*
 * Wraps each helper the delegate factory creates in an AutoClosingSupportSQLiteOpenHelper bound to
 * the one shared AutoCloser.
 */
package unnamed

import androidx.sqlite.db.SupportSQLiteOpenHelper

class AutoClosingOpenHelperFactory(
    private val delegate: SupportSQLiteOpenHelper.Factory,
    private val autoCloser: AutoCloser,
) : SupportSQLiteOpenHelper.Factory {
    override fun create(configuration: SupportSQLiteOpenHelper.Configuration): AutoClosingSupportSQLiteOpenHelper =
        AutoClosingSupportSQLiteOpenHelper(delegate.create(configuration), autoCloser)
}
