package unnamed

/**
 * Which of a thread's timestamps orders and dates it in a list: the received, sent, draft or
 * scheduled one, or (MAX) the latest of them. The thread queries compare the constant's name.
 */
enum class FolderKind {
    RECEIVED,
    SENT,
    DRAFT,
    SCHEDULED,
    MAX
}
