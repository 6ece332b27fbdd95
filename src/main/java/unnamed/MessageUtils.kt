package unnamed

/**
 * A stored message's parts (AttachmentHelper). A "hive" message is one the server keeps as MIME
 * parts under its [Message.umid]: its files are fetched by part links; any other by file id.
 */
object MessageUtils {
    fun isHive(message: Message): Boolean = message.umid != null

    /** The message's parts of the given kinds; null when it has none of them. */
    fun filterRecipientsByType(message: Message, vararg types: MimePartId): Map<MimePartId, List<MimePartInfo>>? =
        message.mimePartInfos.ofTypes(types)
}

/** The same for a draft (AttachmentHelper): a draft the server has saved as parts has a umid. */
object DraftUtils {
    fun isHive(draft: Draft): Boolean = draft.umid != null

    fun filterRecipientsByType(draft: Draft, vararg types: MimePartId): Map<MimePartId, List<MimePartInfo>>? =
        draft.mimePartInfos.ofTypes(types)
}

private fun Map<MimePartId, List<MimePartInfo>>?.ofTypes(types: Array<out MimePartId>) =
    this?.filter { (type, parts) -> type in types && parts.isNotEmpty() }?.takeIf { it.isNotEmpty() }
