package unnamed

/**
 * Replaces NULL required_network_type and content_uri_triggers values in WorkSpec with defaults.
 */
object WorkSpecMigration12To13 : Migration(12, 13) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // Both updates touch only NULL rows, so running them again changes nothing.
        db.execSQL(
            "UPDATE workspec SET " +
                "required_network_type = 0 WHERE required_network_type IS NULL ",
        )
        db.execSQL(
            "UPDATE workspec SET " +
                "content_uri_triggers = x'' WHERE content_uri_triggers is NULL",
        )
    }
}
