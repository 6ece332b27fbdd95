package unnamed

import com.google.gson.annotations.SerializedName

/** How many threads a folder holds under a filter. */
data class ThreadCountResponse(
    @SerializedName("count") val count: Int,
)
