package unnamed

import com.google.gson.annotations.SerializedName

/** A text Smart Write generated: a subject (empty when it wrote none) and a body. */
class GenerateAIContentResponse(
    @SerializedName("subject") private val subject: String?,
    @SerializedName("body") private val body: String?,
) {
    fun subject(): String = subject.orEmpty()

    fun body(): String = body.orEmpty()
}
