package unnamed

/**
 * The DAO MailDatabase hands out for pins; the app calls none of its queries (the pin tables are
 * written through FolderDataSource).
 */
abstract class PinnedDao
