package unnamed

import com.google.gson.annotations.SerializedName

/**
 * What a tracked-receipt notes the recipient did: opened the message, clicked one of its links or
 * downloaded one of its files. [value] is the number the server sends and the database keeps
 * (ActivityReceipt.trackType).
 */
enum class FolderRef(val value: Int) {
    @SerializedName("0") Message(0),
    @SerializedName("1") Link(1),
    @SerializedName("2") File(2);

    companion object {
        /** An unknown number reads as a message open. */
        fun fromValue(value: Int): FolderRef = entries.firstOrNull { it.value == value } ?: Message
    }
}
