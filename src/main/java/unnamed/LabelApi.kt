package unnamed

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The mailbox's labels: listing, creating, renaming/recolouring and deleting them. The color of a
 * label travels as its properties' colour ("details" in LabelService).
 */
interface LabelApi {
    @GET("labels")
    suspend fun fetchLabels(): LabelsResponse

    /** The labels that the account's shared templates bring, listed beside its own. */
    @GET("labels/cc-templates")
    suspend fun fetchCcTemplateLabels(): LabelsResponse

    @POST("labels/create")
    suspend fun createLabel(@Body request: CreateLabelRequest): Label

    @POST("labels/update")
    suspend fun updateLabel(@Body request: UpdateLabelRequest): Label

    @POST("labels/delete")
    suspend fun deleteLabel(@Query("lid") id: Int)

    suspend fun createLabel(name: String, color: String): Label =
        createLabel(CreateLabelRequest(name, LabelProperties(color)))

    suspend fun updateLabel(name: String, id: Int, color: String): Label =
        updateLabel(UpdateLabelRequest(name, id, LabelProperties(color)))
}
