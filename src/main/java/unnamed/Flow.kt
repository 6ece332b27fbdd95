package unnamed

import com.google.gson.annotations.SerializedName

/**
 * The send flow a thread delta belongs to: the flowId a draft was sent with, so messages of the
 * app's own flow keep what the device already holds (ThreadDetailDeltaProcessor).
 */
data class Flow(
    @SerializedName("flowId") val flowId: String? = null,
)
