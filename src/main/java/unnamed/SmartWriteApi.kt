package unnamed

import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.POST

/** The mail API's Smart Write text generation (SmartWriteService). */
interface SmartWriteApi {
    @POST("ai/generate")
    fun generateContent(@Body request: GenerateAIContentRequest): Single<GenerateAIContentResponse>
}
