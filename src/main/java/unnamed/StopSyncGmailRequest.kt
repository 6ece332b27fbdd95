/*
 * Gson request body that carries two fields under the JSON names gaid and mailType.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class StopSyncGmailRequest constructor(

    @SerializedName("gaid")
    private val gaid: Int,

    @SerializedName("mailType")
    private val mailType: String

)
