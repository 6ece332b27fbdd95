/*
 * Copies server response fields onto a Draft, once after a save response and once after an
 * undo-send response.
 */
package unnamed

fun Draft.updateDraftFromResponse(draftResponse: DraftResponse) {
    threadId = draftResponse.threadId
    id = draftResponse.messageId
    // The id is converted to Int, and an absent folderId leaves the current folder unchanged.
    draftResponse.folderId?.let { folderId = it.toInt() }
    messageHeaderId = draftResponse.messageHeaderId
    messageHeaderIdHash = draftResponse.messageHeaderIdHash
    umid = draftResponse.umid
    mimePartInfos = draftResponse.mimePartInfos
}

fun Draft.restoreDraftFromUndo(undoResponse: UndoSendResponse) {
    // A null threadId in the undo response keeps the draft's existing thread.
    threadId = undoResponse.threadId ?: threadId
    id = undoResponse.messageId
    messageHeaderId = undoResponse.messageHeaderId
    flowId = undoResponse.flowId
}
