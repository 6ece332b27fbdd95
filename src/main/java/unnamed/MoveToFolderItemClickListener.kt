package unnamed

/** A folder of the move-to-folder dialog was tapped. */
fun interface MoveToFolderItemClickListener {
    fun onItemClick(item: Folder)
}
