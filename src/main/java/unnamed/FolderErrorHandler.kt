/*
 * Logs a folder lookup failure together with the requested folder type.
 */
package unnamed

internal class FolderErrorHandler(private val folderType: FolderType) : Function1<Throwable, Unit> {
    override fun invoke(p1: Throwable) {
        FolderLabelService.LOG.error("Failed to get folder for $folderType", p1)
    }
}
