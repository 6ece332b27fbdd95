package unnamed

/**
 * The DAO MailDatabase hands out for read receipts (MessageSyncService keeps it as readReceiptDao);
 * the app calls none of its queries yet.
 */
abstract class LabelThreadDao
