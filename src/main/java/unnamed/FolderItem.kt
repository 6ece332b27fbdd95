package unnamed

/**
 * A row of the navigation drawer's folder list (FolderSyncRepository): a folder, a folder that a
 * linked Gmail account syncs into (with whether it is synced), or a label, which the drawer shows
 * as a folder of its own name.
 */
sealed class FolderItem(val folder: Folder) {
    val id: Int get() = folder.id
    val name: String get() = folder.name
    val type: FolderType get() = folder.type

    class FolderOnly(folder: Folder) : FolderItem(folder)

    class FolderWithSync(folder: Folder, val isSynced: Boolean) : FolderItem(folder)

    class LabelOnly(val label: Label) : FolderItem(Folder(label.id, label.name))
}
