package unnamed

import com.google.gson.annotations.SerializedName

/**
 * Gson model with from, to and bcc lists, and no cc list.
 */
data class ThreadParticipant(
    @SerializedName("from")
    var from: List<Participant3>,
    @SerializedName("to")
    var to: List<Participant3>,
    @SerializedName("bcc")
    var bcc: List<Participant3>
)
