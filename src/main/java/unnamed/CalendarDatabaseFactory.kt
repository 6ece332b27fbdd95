/*
 * Builds SQLite drivers for the CalendarDatabase schema, with one database file for each prefix.
 */
package unnamed

import android.content.Context
import com.squareup.sqldelight.android.AndroidSqliteDriver
import com.squareup.sqldelight.db.SqlDriver

class CalendarDatabaseFactory(private val context: Context, private val prefix: String) {
    /**
     * A prefix of "a" gives the file "a-acme-calendar.db".
     */
    fun createDriver(): SqlDriver =
            AndroidSqliteDriver(CalendarDatabase.Schema, context, prefix + "-acme-calendar.db")
}
