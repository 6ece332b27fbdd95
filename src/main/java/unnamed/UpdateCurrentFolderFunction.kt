package unnamed

import kotlin.jvm.internal.FunctionReferenceImpl

class UpdateCurrentFolderFunction(
    receiver: Any?
) : FunctionReferenceImpl(
    1,
    receiver,
    ThreadListViewModel::class.java,
    "updateCurrentFolder",
    "updateCurrentFolder(Lto/go/dordetro/poko/Folder;)V",
    0
), Function1<Folder, Unit> {
    /**
     * Receiver must be a ThreadListViewModel, or the cast throws ClassCastException.
     */
    override fun invoke(folder: Folder) {
        (receiver as ThreadListViewModel).updateCurrentFolder(folder)
    }
}
