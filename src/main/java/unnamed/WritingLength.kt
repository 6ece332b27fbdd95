package unnamed

import com.google.gson.annotations.SerializedName

/** How long a text Smart Write writes; [medusaValue] is how analytics and the generate request name it. */
enum class WritingLength(val medusaValue: String) {
    @SerializedName("short")
    SHORT("short"),

    @SerializedName("long")
    LONG("long"),
}
