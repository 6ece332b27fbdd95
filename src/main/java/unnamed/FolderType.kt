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
    UNKNOWN;

    companion object {
        /** The type of that [name]; null for a name of none (such as the empty one of a missing extra). */
        fun fromName(name: String): FolderType? = entries.firstOrNull { it.name == name }
    }
}
