package unnamed

import com.google.gson.annotations.SerializedName

/** The tone Smart Write writes in; [medusaValue] is how analytics and the generate request name it. */
enum class Tone(val medusaValue: String) {
    @SerializedName("professional")
    PROFESSIONAL("professional"),

    @SerializedName("casual")
    CASUAL("casual"),

    @SerializedName("friendly")
    FRIENDLY("friendly"),
}
