/*
 * Holds one tracked-activity record read by Gson, with each private field bound to a short JSON
 * key through @SerializedName. Values are exposed only through getters, and there are no setters.
 * A record's content therefore comes from deserialization. Equality compares all eight fields.
 */
package unnamed

import com.google.gson.annotations.SerializedName

class TrackedActivity {

    @SerializedName("id")
    private var trackId: String? = null

    @SerializedName("sb")
    private var subject: String? = null

    @SerializedName("sn")
    private var snippet: String? = null

    @SerializedName("re")
    private var recipientEmail: String? = null

    /**
     * Stays 0 when the "ts" key is missing, because Gson fills an instance made by the no-argument
     * constructor.
     */
    @SerializedName("ts")
    private var timestamp: Long = 0

    /**
     * Defaults to false when "fma" is absent. Its getter is isFirstActivity, and toString labels
     * it isFirstActivity.
     */
    @SerializedName("fma")
    private var firstActivity: Boolean = false

    @SerializedName("mhid_s")
    private var messageHeaderIdPrefix: String? = null

    @SerializedName ("n")
    private var fileName: String? = null

    /**
     * Getters return the stored values as they are, so any string getter may return null.
     */
    fun getFileName() = fileName

    fun getMessageHeaderIdPrefix() = messageHeaderIdPrefix

    fun getRecipientEmail() = recipientEmail

    fun getSnippet() = snippet

    fun getSubject() = subject

    fun getTimestamp() = timestamp

    fun getTrackId() = trackId

    fun isFirstActivity() = firstActivity

    /**
     * Compares field by field in declaration order and stops at the first difference. A null
     * string and a non-null string differ, while two nulls match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // This also returns false when other is null, since other?.javaClass is then null.
        if (javaClass != other?.javaClass) return false

        other as TrackedActivity

        if (trackId != other.trackId) return false
        if (subject != other.subject) return false
        if (snippet != other.snippet) return false
        if (recipientEmail != other.recipientEmail) return false
        // timestamp is a Long and is compared by value, just as firstActivity is.
        if (timestamp != other.timestamp) return false
        if (firstActivity != other.firstActivity) return false
        if (messageHeaderIdPrefix != other.messageHeaderIdPrefix) return false
        if (fileName != other.fileName) return false

        return true
    }

    /**
     * Mixes the same eight fields as equals with multiplier 31, so equal entries hash alike. A
     * null field adds 0.
     */
    override fun hashCode(): Int {
        var result = trackId?.hashCode() ?: 0
        result = 31 * result + (subject?.hashCode() ?: 0)
        result = 31 * result + (snippet?.hashCode() ?: 0)
        result = 31 * result + (recipientEmail?.hashCode() ?: 0)
        result = 31 * result + timestamp.hashCode()
        result = 31 * result + (if (firstActivity) 1 else 0)
        result = 31 * result + (messageHeaderIdPrefix?.hashCode() ?: 0)
        result = 31 * result + (fileName?.hashCode() ?: 0)
        return result
    }

    /**
     * The text says TrackInfo, not TrackedActivity, so anything matching on this output must use that
     * label.
     */
    override fun toString(): String {
        return "TrackInfo(trackId=$trackId, subject=$subject, snippet=$snippet, recipientEmail=$recipientEmail, timestamp=$timestamp, isFirstActivity=$firstActivity, messageHeaderIdPrefix=$messageHeaderIdPrefix, fileName=$fileName)"
    }


}
