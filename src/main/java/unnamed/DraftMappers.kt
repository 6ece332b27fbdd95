package unnamed

fun Draft.updateDraftFromResponse(draftResponse: DraftResponse) {
    threadId = draftResponse.getThreadId()
    id = draftResponse.getMessageId()
    // The folder id is overwritten only when the response carries one, then converted to Int.
    draftResponse.getFolderId()?.let { folderId = it.toInt() }
    messageHeaderId = draftResponse.getMessageHeaderId()
    messageHeaderIdHash = draftResponse.getMessageHeaderIdHash()
    umid = draftResponse.getUmid()
    setMimePartInfos(draftResponse.getMimePartInfos())
}

fun Draft.restoreDraftFromUndo(undoResponse: UndoSendResponse) {
    // A missing thread id keeps the current one.
    threadId = undoResponse.getThreadId() ?: threadId
    id = undoResponse.getMessageId()
    messageHeaderId = undoResponse.getMessageHeaderId()
    flowId = undoResponse.getFlowId()
}
