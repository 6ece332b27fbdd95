/*
 * Static accessor, callable from Java, for the context's no-backup files directory.
 */
package unnamed

import android.content.Context

import java.io.File

object NoBackupDirs {
    @JvmStatic
    public fun getNoBackupFilesDir(context: Context): File {
        return context.noBackupFilesDir
    }
}
