package unnamed

// Suspend block of fetchMessageBody: resolves the body part of a message and downloads its content
internal suspend fun MessageSyncService.fetchMessageBody(message: Message): String {
    // Returns an empty string, with no fetch, when no body URL is found.
    val bodyUrl = message.getRecipientsOfType(MimePartId.Body)?.let { it.firstOrNull() } ?: return ""
    val downloadUrl = fetchBodyPart(message, bodyUrl)
    return fileDownloader.downloadUrlContent(downloadUrl)
}
