/*
 * Gson body for contact sync. Fields use short keys, and by default it asks for 500 entries in
 * ascending order.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class SyncContactsRequest(
  @SerializedName("entity") val email: String,
  @SerializedName("cv") val cursor: String,
  @SerializedName("p") val product: Short = MailProduct.MAIL.value,
  @SerializedName("limit") val limit: Short = 500,
  @SerializedName("order") val order: Short = SortOrder.ASCENDING.value
)
