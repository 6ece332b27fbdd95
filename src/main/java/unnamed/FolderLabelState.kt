package unnamed

/**
 * What the mail list currently shows (FolderLabelService): a folder or a label.
 */
sealed class FolderLabelState

data class FolderState(val folder: Folder) : FolderLabelState()

data class LabelState(val label: Label) : FolderLabelState()
