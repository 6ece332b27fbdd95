package unnamed

import com.google.gson.annotations.SerializedName

/** The body of MessageApi.getThreads: the thread ids asked for. */
data class ThreadsRequest(
    @SerializedName("threads") val threads: Map<Long, Long>,
)
