/*
 * Models a new-email push payload read by Gson, with each private field bound to a JSON key
 * through @SerializedName. Callers read the values through getters. The sender field stays a raw
 * JSON string until parseFromList turns it into EmailAddress objects. Equality and hashing cover
 * six fields and leave out subject and snippet.
 */
package unnamed

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import to.go.melvirex.cassie.messageListType

class NewEmailPushMessage {

    /**
     * Fields keep these defaults when their key is absent, because Gson fills an instance made by
     * the no-argument constructor.
     */
    @SerializedName("threadId")
    private var threadId: Long = 0

    @SerializedName("utxnid")
    private var transactionId: Long = 0

    @SerializedName("mailId")
    private var mailId: Long = 0

    /**
     * Holds a JSON array as text, not as a parsed list. parseFromList decodes it with a new Gson
     * instance on each call.
     */
    @SerializedName("ifrom")
    private var fromString: String? = null

    @SerializedName("mid")
    private var messageId: String? = null

    @SerializedName("state")
    private var state: Int = 0

    @SerializedName("subject")
    private var subject: String? = null

    @SerializedName("snippet")
    private var snippet: String? = null

    fun parseFromList(): List<EmailAddress> =
        Gson().fromJson(fromString, messageListType)

    fun getMessageId() = messageId

    /**
     * Joins threadId and messageId with an underscore: threadId 42 and messageId "m7" give
     * "42_m7". A null messageId becomes the text "null".
     */
    fun getThreadMessageKey() = "${threadId}_$messageId"

    fun getSnippet() = snippet

    fun getState() = state

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as NewEmailPushMessage

        if (threadId != other.threadId) return false
        if (transactionId != other.transactionId) return false
        if (mailId != other.mailId) return false
        if (fromString != other.fromString) return false
        if (messageId != other.messageId) return false
        if (state != other.state) return false

        return true
    }

    fun getSubject() = subject

    fun getThreadId() = threadId

    fun getTransactionId() = transactionId

    /**
     * Mixes the same six fields as equals with multiplier 31, so equal messages hash alike. A null
     * string adds 0, and state, an Int, is added directly.
     */
    override fun hashCode(): Int {
        var result = threadId.hashCode()
        result = 31 * result + transactionId.hashCode()
        result = 31 * result + mailId.hashCode()
        result = 31 * result + (fromString?.hashCode() ?: 0)
        result = 31 * result + (messageId?.hashCode() ?: 0)
        result = 31 * result + state
        return result
    }

    /**
     * Changing subject leaves the results of equals and hashCode unchanged, since neither reads
     * it.
     */
    fun setSubject(s: String) {
        subject = s
    }

    override fun toString(): String {
        return "NewEmailPushMessage(threadId=$threadId, transactionId=$transactionId, mailId=$mailId, fromString=$fromString, messageId=$messageId, state=$state)"
    }
}
