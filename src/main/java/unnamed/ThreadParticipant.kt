/*
 * Holds a thread's from, to and bcc address lists, named for Gson.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class ThreadParticipant(
    @SerializedName("from")
    var from: List<AddressPair>,
    @SerializedName("to")
    var to: List<AddressPair>,
    @SerializedName("bcc")
    var bcc: List<AddressPair>
)
