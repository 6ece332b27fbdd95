package unnamed

import android.content.Context

class CalendarDatabaseFactory(private val context: Context, private val prefix: String) {
    /**
     * Distinct prefixes give distinct files: prefix "u1" opens "u1-acme-calendar.db".
     */
    fun createDatabase(): yia =
            on(CalendarDatabase.schema, context, prefix + "-acme-calendar.db")
}
