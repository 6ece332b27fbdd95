package unnamed

/**
 * The kind of a mail folder; the Folder table keeps the constant's name (FolderConverters).
 */
enum class FolderType {
    INBOX,
    SENT,
    DRAFTS,
    SCHEDULED,
    ARCHIVE,
    SPAM,
    TRASH,
    IGNORE,
    OTHER,
    UNKNOWN
}
