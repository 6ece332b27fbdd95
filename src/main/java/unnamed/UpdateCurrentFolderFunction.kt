/*
 * Forwards each folder to updateCurrentFolder on the receiver, which must be a
 * ThreadListViewModel.
 */
package unnamed

class UpdateCurrentFolderFunction(
    private val receiver: Any?,
) : Function1<Folder, Unit> {
    override fun invoke(folder: Folder) {
        (receiver as ThreadListViewModel).updateCurrentFolder(folder)
    }
}
