package unnamed

import to.go.velrelia.RemoteConfigManager

private const val FILE_CLEANUP_DAYS = 7L

/**
 * How many days a downloaded attachment is kept before LocalFileCleaner deletes it: the constants
 * config's "file_cleanup_days", 7 while the config holds none.
 */
fun getFileCleanupDays(manager: RemoteConfigManager): Long =
    manager.constantsConfig?.fileCleanupDays ?: FILE_CLEANUP_DAYS
