package unnamed

import com.google.gson.annotations.SerializedName

// Actor model for gson
data class Actor(
    @SerializedName("role")
    private var role: String,
    @SerializedName("id")
    private var id: String,
    @SerializedName("email")
    private var email: String,
    @SerializedName("attrs")
    var attrs: ActorAttributes
)
