package unnamed

import com.google.gson.annotations.SerializedName
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

interface NudgeApi {
    /** How often each of [features] (NudgeFeature keys) was shown to this account. */
    @GET("nudge-info")
    fun getNudgeInfo(@Query("features") features: List<String>): Single<NudgeInfoResponse>
}

/** Per feature key, the number of times its nudge was shown. */
class NudgeInfoResponse(
    @SerializedName("nudgeCounts") val nudgeCounts: Map<String, Int>,
)
