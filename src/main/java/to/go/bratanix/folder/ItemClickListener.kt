/*
 * Handles a folder pick by cancelling the fragment's dialog, then passing the chosen folder to its
 * move listener.
 */
package to.go.bratanix.folder

import unnamed.Folder
import unnamed.MoveToFolderItemClickListener

class ItemClickListener(private val fragment: MoveToFolderDialogFragment) : MoveToFolderItemClickListener
{
    override fun onItemClick(item: Folder)
    {
        fragment.dialog?.cancel()
        fragment.moveToFolderListener.onUpdate(item)
    }
}
