package unnamed

/**
 * What a thread list is drawn from, as the navigation drawer offers it: a folder or a label.
 */
sealed class DrawerOption

data class DrawerFolder(val folder: Folder) : DrawerOption()

data class DrawerLabel(val label: Label) : DrawerOption()
