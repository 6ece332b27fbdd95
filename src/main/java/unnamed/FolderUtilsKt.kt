/*
 * Maps mail folders and labels to a sort order, sidebar icons and display names. Each icon and
 * name helper branches first on the FolderItem subtype or BulkAction and then on the folder type,
 * falling back to a generic icon or the folder's own name.
 */
package unnamed

import android.content.Context
import email.titan.app.R

fun compareFolders(folder1: Folder, folder2: Folder): Int {
    // Folders rank by their position in this list; a type left out, such as IGNORE, gets index -1
    // from indexOf and so sorts before ARCHIVE.
    val typeOrder = listOf(
        FolderType.ARCHIVE,
        FolderType.DRAFTS,
        FolderType.INBOX,
        FolderType.SENT,
        FolderType.SPAM,
        FolderType.TRASH,
        FolderType.SCHEDULED,
        FolderType.OTHER,
        FolderType.UNKNOWN,
    )

    // Equal ranks fall back to a case-insensitive name compare, so two INBOX folders named "Work"
    // and "archive" order "archive" first.
    return if (typeOrder.indexOf(folder1.type) == typeOrder.indexOf(folder2.type))
        folder1.name.compareTo(folder2.name, ignoreCase = true)
    else typeOrder.indexOf(folder1.type).compareTo(
        typeOrder.indexOf(
            folder2.type
        )
    )
}

/**
 * Synced folders get the Gmail icon whatever their type, and a label-only item with all flags set
 * gets the star. Every other item is matched on folder.folder.type, with OTHER, IGNORE and UNKNOWN
 * sharing the generic folder icon.
 */
fun getFolderIcon(folder: FolderItem): Int {
    return when {
        folder is FolderItem.FolderWithSync -> R.drawable.gmail_sidebar
        folder is FolderItem.LabelOnly && folder.label.isAllFlagsSet() -> R.drawable.ic_star
        else -> when(folder.folder.type) {
            FolderType.DRAFTS -> R.drawable.drafts_sidebar
            FolderType.ARCHIVE -> R.drawable.archive_sidebar
            FolderType.SENT -> R.drawable.sent_mail_sidebar
            FolderType.INBOX -> R.drawable.inbox_sidebar
            FolderType.SPAM -> R.drawable.spam_sidebar
            FolderType.TRASH -> R.drawable.trash_sidebar
            FolderType.SCHEDULED -> R.drawable.scheduled_sidebar
            else -> R.drawable.folders_sidebar
        }
    }
}

/**
 * Unlike getFolderIcon, there is no star case here, so a LabelOnly item is drawn by its folder
 * type.
 */
fun getFolderIconWhiteBg(folder: FolderItem): Int {
    return when(folder) {
        is FolderItem.FolderWithSync -> R.drawable.gmail_sidebar_white_bg
        else -> when(folder.folder.type) {
            FolderType.DRAFTS -> R.drawable.drafts_sidebar_white_bg
            FolderType.ARCHIVE -> R.drawable.archive_sidebar_white_bg
            FolderType.SENT -> R.drawable.sent_mail_sidebar_white_bg
            FolderType.INBOX -> R.drawable.inbox_sidebar_white_bg
            FolderType.SPAM -> R.drawable.spam_sidebar_white_bg
            FolderType.TRASH -> R.drawable.trash_sidebar_white_bg
            FolderType.SCHEDULED -> R.drawable.scheduled_sidebar_white_bg
            else -> R.drawable.folders_sidebar_white_bg
        }
    }
}

/**
 * Returns null for any action other than archive, trash or move, so callers must handle a missing
 * label.
 */
fun Context.getActionLabel(action: BulkAction): String? {
    return when(action) {
        ArchiveAction -> getString(R.string.archive_folder_name)
        TrashAction -> getString(R.string.trash_folder_name)
        is MoveToFolderAction -> getFolderName(action.folder)
        else -> null
    }
}

fun Context.getFolderName(folder: Folder): String {
    // This when has no else branch, so adding a FolderType value requires a new case here before
    // the code compiles.
    return when(folder.type) {
        FolderType.DRAFTS -> getString(R.string.draft_folder_name)
        FolderType.ARCHIVE -> getString(R.string.archive_folder_name)
        FolderType.SENT -> getString(R.string.sent_folder_name)
        FolderType.INBOX -> getString(R.string.inbox_folder_name)
        FolderType.SPAM -> getString(R.string.spam_folder_name)
        FolderType.TRASH -> getString(R.string.trash_folder_name)
        FolderType.SCHEDULED -> getString(R.string.scheduled_folder_name)
        // OTHER, IGNORE and UNKNOWN show the folder's own name, or the unknown-folder string when
        // that name is empty.
        FolderType.OTHER -> folder.name.ifEmpty { getString(R.string.unknown_folder_name) }
        FolderType.IGNORE -> folder.name.ifEmpty { getString(R.string.unknown_folder_name) }
        FolderType.UNKNOWN -> folder.name.ifEmpty { getString(R.string.unknown_folder_name) }
    }
}

fun Context.getUiFolderName(uiFolder: FolderItem): String {
    return when (uiFolder) {
        is FolderItem.LabelOnly -> getLabelName(uiFolder.label)
        else -> getFolderName(uiFolder.folder)
    }
}

/**
 * A label with all flags set shows as starred rather than by its name, matching the star icon in
 * getFolderIcon.
 */
fun Context.getLabelName(label: Label): String {
    return if (label.isAllFlagsSet()) {
        getString(R.string.starred)
    } else {
        label.name
    }
}
