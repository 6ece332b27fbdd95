/*
 * Data holder that Gson serializes under the annotated keys; only signature, env and brand must be
 * supplied, while requestType, deviceType and product default to fixed strings.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class PreAuthUploadLogFileMetaRequest(
  @SerializedName("signature") val signature: String,
  @SerializedName("env") val environment: String,
  @SerializedName("brand") val brand: String,
  @SerializedName("requestType") val requestType: String = "FILEUPLOAD",
  @SerializedName("deviceType") val deviceType: String = "android",
  @SerializedName("product") val product: String = "mail"
)
