/*
 * Exception whose message embeds the given list of local ids.
 */
package unnamed

class NullThreadIdException(ids: List<Long>) : Exception("Null thread id in search table, localIds: $ids")
