/*
 * Mutable customer session record mapped to and from JSON by Gson under the serialized names. Only
 * primaryDomain may be null, and expiryEpochTimestamp holds the session expiry as an epoch value.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class CustomerSessionInfo(
   @SerializedName("bllUserId") var bllUserId: Long,
   @SerializedName("bllCustomerId") var bllCustomerId: String,
   @SerializedName("token") var token: String,
   @SerializedName("expiryEpochTimestamp") var expiryEpochTimestamp: Long,
   @SerializedName("userEmail") var userEmail: String,
   @SerializedName("isDomainAdmin") var isDomainAdmin: Boolean,
   @SerializedName("primaryDomain") var primaryDomain: String?,
   @SerializedName("actor") var actor: Actor,
   @SerializedName("bundles") var bundles: List<ProductBundle>
)
