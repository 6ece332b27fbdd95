/*
 * Groups a cid value with a list of MessageFile entries.
 */
package unnamed

data class CidAndFiles(
    val cid: Long,
    val files: List<MessageFile>
)
