package unnamed

import com.google.gson.annotations.SerializedName

/** One page of threads. */
data class ThreadResult(
    @SerializedName("threads") val threads: List<MessageThread>,
)
