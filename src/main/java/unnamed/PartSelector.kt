/*
 * Picks the first item of a list response; empty lists throw.
 */
package unnamed

object PartSelector : Function1<ListResponse<AttachmentInfo>, AttachmentInfo> {

    override fun invoke(response: ListResponse<AttachmentInfo>): AttachmentInfo = response.items[0]
}
