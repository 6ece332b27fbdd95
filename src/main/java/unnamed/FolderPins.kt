package unnamed

/*
 * What is pinned in a folder (FolderProperties.pinnedInfo), as SyncPinnedUseCase syncs it.
 */

/** Whether the folder keeps pinned threads or messages. */
fun Folder.isPinApplicable(): Boolean = properties?.pinnedInfo != null

/** The threads pinned in the folder, if it keeps pins. */
fun Folder.getPinnedThreadsIdToholonIds(): List<PinnedThreadInfo>? = properties?.pinnedInfo?.threadPinnedInfo

/** The messages pinned in the folder (each with its thread), if it keeps pins. */
fun Folder.getPinnedMessageThreadIdsToHolon(): List<PinnedMessageInfo>? = properties?.pinnedInfo?.messagePinnedInfo
