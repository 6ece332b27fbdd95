package unnamed

import com.google.gson.annotations.SerializedName

/**
 * A bulk operation the server runs over a whole folder, as a folder or label delta reports it
 * (BulkDeltaProcessor): what it does, which side of it the folder is, how far it has got, and the
 * sieve state (`l`) it works on.
 */
data class BulkTask(
    @SerializedName("opType") val opTypes: List<BulkOpType>,
    @SerializedName("role") val role: BulkRole?,
    @SerializedName("phase") val phase: BulkPhase?,
    @SerializedName("l") val count: Int = 0,
)

enum class BulkOpType {
    MoveThread,
    UpdateThread,
    TrashThread,
    SpamThread,
    DeleteThread
}

/** Which folder of a bulk operation a delta is about: the one it takes from or the one it fills. */
enum class BulkRole {
    @SerializedName("BULK_OP_SRC") BulkSource,
    @SerializedName("BULK_OP_TARGET") BulkTarget
}

enum class BulkPhase {
    Start,
    End
}

object BulkTaskUtils {
    /** A running bulk task the server reports, from one side; null if it names no operation. */
    fun fromResponse(response: BulkTaskResponse, role: BulkRole): BulkTask? =
        response.opTypes?.let { BulkTask(it, role, BulkPhase.Start, response.state ?: 0) }
}
