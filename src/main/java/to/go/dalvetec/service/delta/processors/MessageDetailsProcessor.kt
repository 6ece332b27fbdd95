/*
 * Merges incoming message deltas with locally stored messages and writes the results back. A delta
 * has full message entries, unread patches and deletions. Each incoming entry goes through
 * createMessage, which overlays it on the stored copy while keeping some local-only fields. Unread
 * patches are applied to messages in the same batch where possible and otherwise kept aside.
 * applyDetails folds successive deltas into a MessageDetailsExtension, and persistMessageDetails
 * then saves messages, patches stored ones, deletes removed ones and updates the search indexer.
 */
package to.go.dalvetec.service.delta.processors

import com.google.gson.Gson
import unnamed.MessageDetails
import unnamed.MessageDetailsExtension
import unnamed.MessagePatch
import unnamed.MessageSyncService
import unnamed.Message
import unnamed.SearchIndexer
import unnamed.MessageSource
import unnamed.applyPatch
import unnamed.mergePatches
import unnamed.fromJson

class MessageDetailsProcessor(val messageService: MessageSyncService, val searchService: SearchIndexer)
{
    private val gson = Gson()

    fun mergeMessageDetails(messageDetails: MessageDetails): MessageDetails
    {
        // Each value is turned back into JSON so createMessage can decode it as a MessagePatch
        // over a stored message, or as a whole Message when none is stored; the map is mutable so
        // the unread step can replace entries.
        val messages = messageDetails.messagesOrEmpty.mapValues { createMessage(it.key, gson.toJson(it.value)) }.toMutableMap()
        // The predicate folds a patch into its batch message and drops it, keeping only patches
        // with no message here; e.g. messages {a} with unread {a, b} gives a patched and unread
        // {b}.
        val unreadPatches = messageDetails.unreadOrEmpty.filter { (key, patch) ->
            val message = messages[key]
            if (message != null) {
                messages[key] = message.patchMessage(patch)
                false
            } else true
        }

        // Only messages and unread are replaced; deleted and other fields are carried over from
        // the input.
        return messageDetails.copy(messages = messages, unread = unreadPatches)
    }

    /**
     * With a stored message, the JSON is applied as a patch, then isDraft, body, isQueued, files
     * and isTracked are always restored from the stored copy; with none, the JSON is decoded as a
     * full Message.
     */
    private fun createMessage(msgId: String, json: String) : Message =
        findMessage(msgId)?.let { msg ->
            gson.fromJson<MessagePatch>(json).let {
                msg.applyPatch(it).also { patched ->
                    patched.isDraft = msg.isDraft
                    patched.body = msg.body
                    // Recipient lists fall back to the stored ones only when the patch's list is
                    // empty, e.g. empty to with stored [x] keeps [x].
                    patched.to = if (patched.to.isEmpty()) msg.to else patched.to
                    patched.bcc = if (patched.bcc.isEmpty()) msg.bcc else patched.bcc
                    patched.cc = if (patched.cc.isEmpty()) msg.cc else patched.cc
                    patched.isQueued = msg.isQueued
                    patched.files = msg.files
                    patched.isTracked = msg.isTracked
                }
            }
        } ?: gson.fromJson(json)

    /**
     * Removes the row and then notifies the search indexer through countMessage for the same id.
     */
    private fun removeMessage(messageId: String)
    {
        messageService.messageDao.deleteMessage(messageId)
        searchService.countMessage(messageId)
    }

    private fun findMessage(messageId: String) = messageService.getMessageById(messageId)
    /**
     * All writes from this processor are tagged MessageSource.DELTA.
     */
    private fun updateMessage(message: Message) = messageService.insertMessageDelta(message, MessageSource.DELTA)

    /**
     * Mutates the receiver's pending maps in place and returns a copy of the delta that points at
     * them, so state builds up across calls; removals run before new entries are added.
     */
    infix fun MessageDetailsExtension.applyDetails(messageDetails: MessageDetails) : MessageDetails
    {
        // Drop pending entries that this delta replaces or deletes
        deletedMessages.entries.removeAll { it.key in messageDetails.messagesOrEmpty.keys }
        messages.entries.removeAll { it.key in messageDetails.deletedOrEmpty.keys }
        unreadPatches.entries.removeAll { it.key in messageDetails.deletedOrEmpty.keys }

        // A new entry replaces any pending message with the same key, after passing through
        // createMessage.
        messageDetails.messagesOrEmpty.forEach { (key, value) ->
            val message = createMessage(key, gson.toJson(value))
            messages[key] = message
        }

        // Patch priority: apply to a pending message; else merge with a pending patch for that
        // key; else store it as a new pending patch.
        messageDetails.unreadOrEmpty.forEach { (key, value) ->
            messages[key]?.let {
                messages[key] = it.patchMessage(value)
            } ?: unreadPatches[key]?.let {
                unreadPatches[key] = it.mergePatches(value)
            }
            ?: run { unreadPatches[key] = value }
        }

        // Deletions are recorded last, so a later delta carrying the same key as a message removes
        // it again on its first line.
        deletedMessages.putAll(messageDetails.deletedOrEmpty)
        return messageDetails.copy(messages = messages, unread = unreadPatches, deleted = deletedMessages)
    }

    /**
     * Picks the case from the local draft flag and the patch's sent flag; a null sent counts as
     * not sent. Example: a non-draft with sent = true keeps its folder, isTracked and stays
     * non-draft, while a draft with sent = true keeps only isTracked.
     */
    private fun Message.patchMessage(value: MessagePatch) : Message {
        // If Message is already send to server and
        // server msg patch contains 'sent' = true,
        // do not update FolderId or draft state
        return when
        {
            !this.isDraft && value.sent == true -> {
                // Captured from the original message so they can be written back onto the patched
                // result.
                val currentFolder = folderId
                val currentTracked = isTracked
                this.applyPatch(value).also {
                    it.isDraft = false
                    it.folderId = currentFolder
                    it.isTracked = currentTracked
                }
            }
            this.isDraft && value.sent == true -> {
                val currentTracked = isTracked
                this.applyPatch(value).also {
                    it.isTracked = currentTracked
                }
            }
            else -> {
                this.applyPatch(value)
            }
        }
    }

    /**
     * Order matters: messages are saved first, patches then look up stored messages, and deletions
     * run last.
     */
    internal fun persistMessageDetails(messageDetails: MessageDetails)
    {
        messageDetails.messagesOrEmpty.values.forEach { updateMessage(it) }

        messageDetails.unreadOrEmpty
            .map { (messageId, messagePatch) ->
                findMessage(messageId)?.let {
                    it.patchMessage(messagePatch)
                }
            }
            .filterNotNull()
            .forEach { message ->
                updateMessage(message)
            }

        messageDetails.deletedOrEmpty.keys.forEach { removeMessage(it) }
    }
}
