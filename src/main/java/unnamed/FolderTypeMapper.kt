package unnamed

/**
 * The [FolderKind] of a folder type or of a sieve's source.
 */
object FolderTypeMapper {
    fun toFolderKind(type: FolderType): FolderKind = when (type) {
        FolderType.INBOX, FolderType.SPAM -> FolderKind.RECEIVED
        FolderType.SENT -> FolderKind.SENT
        FolderType.DRAFTS -> FolderKind.DRAFT
        FolderType.SCHEDULED -> FolderKind.SCHEDULED
        else -> FolderKind.MAX
    }

    /** A label gathers threads of every folder, so they are dated by their latest message. */
    fun toFolderKind(sieve: ThreadSieve): FolderKind = when (val source = sieve.source) {
        is DrawerFolder -> toFolderKind(source.folder.type)
        is DrawerLabel -> FolderKind.MAX
    }
}
