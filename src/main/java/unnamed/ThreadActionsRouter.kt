/*
 * Keeps no state of its own: each public call asks the account preferences which handler to use,
 * then forwards its arguments to that handler. The handler's result, if any, is not returned to
 * the caller. Arguments reach both handlers in the same order and without changes. The one
 * exception is setThreadFlag, whose performOperation flag reaches only the thread handler.
 */
package unnamed

import to.go.zennenex.AccountPreferencesService

/**
 * Routes thread actions to the thread actions handler or the message actions handler,
 * depending on the account preferences.
 * */
class ThreadActionsRouter(
    private val messageActionsHandler: MessageActionsHandler,
    private val threadActionsHandler: ThreadActionsHandler,
    private val accountPreferencesService: AccountPreferencesService
) {

    /**
     * Move a thread to [FolderType]
     * */
    fun moveThread(threadInfo: ThreadInfo, folderType: FolderType?, messageSieve: ThreadSieve? = null) {
        if (useThreadActions()) {
            // A null folder type or the default null sieve is passed through as null; the router
            // never substitutes a value.
            threadActionsHandler.moveThread(threadInfo, folderType, messageSieve)
        } else {
            messageActionsHandler.moveThread(threadInfo, folderType, messageSieve)
        }
    }

    /**
     * Sieve a list of threads
     * */
    fun sieveThreads(threadInfoList: List<ThreadInfo>, threadSieve: ThreadSieve) {
        // The list and sieve go straight through; the router does nothing special for an empty
        // list.
        if (useThreadActions()) {
            threadActionsHandler.sieveThreads(threadInfoList, threadSieve)
        } else {
            messageActionsHandler.sieveThreads(threadInfoList, threadSieve)
        }
    }

    /**
     * Perform a [BulkAction]
     * */
    fun performAction(action: BulkAction, threadSieve: ThreadSieve, threadInfoList: List<ThreadInfo>, selectedCount: Int?) {
        // selectedCount may be null and is forwarded as is; neither branch here checks it against
        // the list size.
        if (useThreadActions()) {
            threadActionsHandler.performAction(action, threadSieve, threadInfoList, selectedCount)
        } else {
            messageActionsHandler.performAction(action, threadSieve, threadInfoList, selectedCount)
        }
    }

    /**
     * Delete a single thread.
     * */
    fun deleteThread(threadInfo: ThreadInfo, messageSieve: ThreadSieve? = null) {
        // Same routing as moveThread; the optional sieve defaults to null and is forwarded
        // unchanged.
        if (useThreadActions()) {
            threadActionsHandler.deleteThread(threadInfo, messageSieve)
        } else {
            messageActionsHandler.deleteThread(threadInfo, messageSieve)
        }
    }

    /**
     * Delete a list of threads
     * */
    fun deleteThreads(threadInfoList: List<ThreadInfo>, threadSieve: ThreadSieve) {
        // Unlike deleteThread, the sieve here is required, and the list is forwarded even when it
        // is empty.
        if (useThreadActions()) {
            threadActionsHandler.deleteThreads(threadInfoList, threadSieve)
        } else {
            messageActionsHandler.deleteThreads(threadInfoList, threadSieve)
        }
    }

    /**
     * Change folder for a single thread
     * */
    fun changeFolder(threadInfo: ThreadInfo, currentFolderType: FolderType) {
        // Unlike moveThread, this takes no sieve and needs a non-null current folder type.
        if (useThreadActions()) {
            threadActionsHandler.changeFolder(threadInfo, currentFolderType)
        } else {
            messageActionsHandler.changeFolder(threadInfo, currentFolderType)
        }
    }

    /**
     * Change folder for a list of threads
     * */
    fun changeFolders(threadInfoList: List<ThreadInfo>, currentFolderType: FolderType) {
        // The list form of changeFolder, with the same non-null folder type requirement and no
        // sieve.
        if (useThreadActions()) {
            threadActionsHandler.changeFolders(threadInfoList, currentFolderType)
        } else {
            messageActionsHandler.changeFolders(threadInfoList, currentFolderType)
        }
    }

    /** Pins or unpins a thread (or, out of conversation view, its message) in the folder [folderId]. */
    fun togglePin(pin: Boolean, folderId: Int, threadInfo: ThreadInfo, pinnedCount: Int) {
        // The pin flag, folderId and pinnedCount are forwarded unchecked; the router does not
        // compare pinnedCount with pin.
        if (useThreadActions()) {
            threadActionsHandler.togglePin(pin, folderId, threadInfo, pinnedCount)
        } else {
            messageActionsHandler.togglePin(pin, folderId, threadInfo, pinnedCount)
        }
    }

    /**
     * Decides whether we need to use thread actions or messages depending on the account preferences
     * */
    private fun useThreadActions(): Boolean {
        // Read on every call rather than cached, so a preference change reroutes the next action,
        // and two consecutive calls may reach different handlers.
        return accountPreferencesService.isThreadActionsEnabled()
    }

    /**
     * Move a thread to a specific folder
     * */
    fun moveThreadToFolder(threadInfo: ThreadInfo, destFolder: Folder, sourceFolderType: FolderType?, messageSieve: ThreadSieve? = null) {
        // sourceFolderType may be null and is forwarded unchanged, along with the optional sieve.
        if (useThreadActions()) {
            threadActionsHandler.moveThreadToFolder(threadInfo, destFolder, sourceFolderType, messageSieve)
        } else {
            messageActionsHandler.moveThreadToFolder(threadInfo, destFolder, sourceFolderType, messageSieve)
        }
    }

    /**
     * Move a list of threads to a specific folder
     * */
    fun moveThreadsToFolder(threadInfoList: List<ThreadInfo>, destinationFolder: Folder, threadSieve: ThreadSieve) {
        // The list form of moveThreadToFolder, where the sieve is required and no source folder
        // type is passed.
        if (useThreadActions()) {
            threadActionsHandler.moveThreadsToFolder(threadInfoList, destinationFolder, threadSieve)
        } else {
            messageActionsHandler.moveThreadsToFolder(threadInfoList, destinationFolder, threadSieve)
        }
    }

    /**
     * performOperation defaults to false, and the flags and sieveFlags ints are forwarded without
     * interpretation.
     */
    fun setThreadFlag(isSet: Boolean, flags: Int, threadInfo: ThreadInfo, sieveFlags: Int, sieve: ThreadSieve? = null, performOperation : Boolean = false) {
        if (useThreadActions()) {
            threadActionsHandler.setThreadFlag(isSet, flags, threadInfo, sieveFlags, sieve, performOperation)
        } else {
            // The message handler gets no performOperation argument, so passing true has no effect
            // on this path.
            messageActionsHandler.setThreadFlag(isSet, flags, threadInfo, sieveFlags, sieve)
        }
    }

    /**
     * Applies the state to a whole list with a required sieve; applyStateToThread below takes a
     * single ThreadInfo and an optional sieve.
     */
    fun applyThreadState(threadState: ThreadState, threadInfoList: List<ThreadInfo>, threadSieve: ThreadSieve) {
        if (useThreadActions()) {
            threadActionsHandler.applyThreadState(threadState, threadInfoList, threadSieve)
        } else {
            messageActionsHandler.applyThreadState(threadState, threadInfoList, threadSieve)
        }
    }

    /**
     * Only the change object and its source hook are forwarded; unlike the other actions, no
     * thread info or sieve is passed.
     */
    fun changeCategory(changeCategory: ChangeCategory, sourceHook: ActionLocation) {
        if (useThreadActions()) {
            threadActionsHandler.changeCategory(changeCategory, sourceHook)
        } else {
            messageActionsHandler.changeCategory(changeCategory, sourceHook)
        }
    }

    /**
     * The parameter named threadInfoList holds a single ThreadInfo, and the sieve defaults to
     * null.
     */
    fun applyStateToThread(threadState: ThreadState, threadInfoList: ThreadInfo, messageSieve: ThreadSieve? = null) {
        if (useThreadActions()) {
            threadActionsHandler.applyStateToThread(threadState, threadInfoList, messageSieve)
        } else {
            messageActionsHandler.applyStateToThread(threadState, threadInfoList, messageSieve)
        }
    }
}
