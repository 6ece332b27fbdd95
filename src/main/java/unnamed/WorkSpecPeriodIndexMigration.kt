/*
 * Upgrades schema 7 to 8 by indexing period_start_time; IF NOT EXISTS tolerates an existing index.
 */
package unnamed

object WorkSpecPeriodIndexMigration : Migration(7, 8) {
        override fun migrate(db: SqlDatabase) {
            db.execute(
                """
    CREATE INDEX IF NOT EXISTS `index_WorkSpec_period_start_time` ON `workspec`(`period_start_time`)
    """
            )
        }
    }
