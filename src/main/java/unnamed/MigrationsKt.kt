/*
 * Sorts the callbacks so each one runs right after the schema reaches afterVersion + 1, and
 * migration then resumes from that version.
 */
package unnamed

/**
 * Runs all callback migration scripts between [oldVersion] (inclusive) and [newVersion] (exclusive).
 */
fun SqlDriver.Schema.migrate(
  driver: SqlDriver,
  oldVersion: Int,
  newVersion: Int,
  vararg callbacks: AfterVersion,
) {
  val sortedMigrationCallbacks = callbacks
    .filter { it.afterVersion in oldVersion until newVersion }
    .sortedBy { it.afterVersion }

  var lastVersion = oldVersion
  sortedMigrationCallbacks.forEach { (afterVersion, callback) ->
    migrateTo(driver, lastVersion, afterVersion + 1)
    callback(driver)
    lastVersion = afterVersion + 1
  }

  // With no callbacks, migrating from oldVersion 3 to newVersion 5 happens here in a single step.
  if (lastVersion < newVersion) {
    migrateTo(driver, lastVersion, newVersion)
  }
}
