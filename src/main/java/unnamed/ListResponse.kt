package unnamed

import com.google.gson.annotations.SerializedName

/** A server answer that is a list of items (the parts of a message: FirstPartSelector). */
data class ListResponse<T>(
    @SerializedName("items") val items: List<T>,
)
