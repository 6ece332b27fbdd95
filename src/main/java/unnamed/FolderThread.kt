/*
 * Pairs a thread id with a folder id and compares by both fields, so instances work as set members
 * or map keys.
 */
package unnamed

class FolderThread(var threadId: Long, var folderId: Int) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FolderThread) return false
        if (threadId != other.threadId) return false
        if (folderId != other.folderId) return false
        return true
    }

    override fun hashCode(): Int {
        var result = threadId.hashCode()
        // Both fields feed the hash, matching equals.
        result = 31 * result + folderId
        return result
    }

    override fun toString(): String = "FolderThreads(threadId=$threadId, folderId=$folderId)"
}
