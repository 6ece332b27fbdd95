package unnamed

/** The LabelThreads rows of a thread's labels. */
fun MessageThread.toLabelThreads(): List<LabelThread> = labelIds.map { LabelThread(id, it) }

/** The LabelMessages rows of a message's labels. */
fun Message.toLabelMappings(): List<LabelMessages> = labelIds.map { LabelMessages(messageId, it) }

/** The fields a stored copy of this message must match to be up to date. */
fun Message.toSnapshot(): MessageSnapshot = MessageSnapshot(messageId, folderId, threadId, state)
