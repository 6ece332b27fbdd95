package unnamed

import com.google.gson.annotations.SerializedName

/** A mailbox's state flags (flag 1: active). */
data class MailState(
    @SerializedName("flags") val flags: Int,
) {
    fun hasFlag(flag: Int): Boolean = flags and flag == flag
}
