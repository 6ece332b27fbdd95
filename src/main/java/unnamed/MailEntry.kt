package unnamed

/**
 * One mail in a list of results (QueryResults); [subject] is the field EmailSubjectExtractor reads.
 */
open class MailEntry(val subject: String)
