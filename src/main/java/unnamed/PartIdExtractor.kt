/*
 * Returns the first item's id from a list response; empty lists throw.
 */
package unnamed

object PartIdExtractor : Function1<ListResponse<AttachmentInfo>, String> {
    override fun invoke(response: ListResponse<AttachmentInfo>): String = response.items[0].id
}
