/*
 * Maps a folder state to its folder, for use as an Rx mapper.
 */
package unnamed

internal object FolderExtractor : Function1<FolderState, Folder> {
    override fun invoke(p1: FolderState): Folder {
        return p1.folder
    }

}
