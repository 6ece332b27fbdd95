/*
 * Outcomes the view model posts to the dialog: success carries the created folder, and both errors
 * carry nothing.
 */
package to.go.bratanix.home.navigationDrawer.folder

import unnamed.Folder

/** Represents possible outcomes of folder creation. */
sealed class CreateFolderResult {
    data class Success(val folder: Folder) : CreateFolderResult()

    data object FolderAlreadyExistsError : CreateFolderResult()

    data object OtherError : CreateFolderResult()
}
