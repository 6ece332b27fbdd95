package unnamed

/**
 * The screen that opened the move-to-folder dialog: [onUpdate] with the folder picked, [onReset] when
 * the dialog goes away (picked, cancelled, or the folders could not be loaded).
 */
interface MoveToFolderListener {
    fun onUpdate(folder: Folder)

    fun onReset()
}
