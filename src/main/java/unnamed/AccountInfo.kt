/*
 * Holds one account's identity, quota, domain and product details, filled from JSON keys named by
 * each @SerializedName, and derives two values from them. parseDomainExpiryDate turns the expiry
 * text into a Date. buildRenewalUrl tags the server's renewal link with where the request came
 * from and, for Neo, the client platform.
 */
package unnamed

import android.net.Uri
import com.google.gson.annotations.SerializedName
import to.go.melberio.DomainStatus
import to.go.melberio.NeoOffering
import java.util.Date
import java.util.Locale

data class AccountInfo(
    @SerializedName("email")
    val email: String,
    @SerializedName("accountId")
    val accountId: Long,
    @SerializedName("domainId")
    val domainId: Long,
    @SerializedName("bundleId")
    val bundleId: Long?,
    @SerializedName("domainCreatedOn")
    val domainCreatedOn: Long,
    @SerializedName("accountCreatedOn")
    val accountCreatedOn: Long,
    @SerializedName("mailService")
    val mailService: String,
    @SerializedName("quota")
    val quota: Quota,
    @SerializedName("alternateEmail")
    val alternateEmail: String?,
    @SerializedName("alternateEmailSetByUser")
    val alternateEmailSetByUser: Boolean,
    @SerializedName("isAdmin")
    val isAdmin: Boolean,
    @SerializedName("profilePictureUrl")
    val avatarUrl: String?,
    @SerializedName("domainExpiryDate")
    val domainExpiryDate: String?, // yyyy-MM-dd
    @SerializedName("domainStatus")
    val domainStatus: DomainStatus,
    @SerializedName("domainAutoRenew")
    val domainAutoRenew: Boolean,
    @SerializedName("neoOffering")
    val neoOffering: NeoOffering?,
    @SerializedName("renewalUrl")
    val renewUrl: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("isHive")
    val isHive: Boolean,
    @SerializedName("accountFlags")
    val flags: List<String>,
    /** The id the account is known by across the app's products; the accountId when the server sends none. */
    @SerializedName("goId")
    val goId: Long? = null,
    @SerializedName("sitesEnabled")
    val sitesEnabled: Boolean = false,
    @SerializedName("siteType")
    val siteType: to.go.melberio.SiteType? = null,
    @SerializedName("needsHiveMigration")
    val needsHiveMigration: Boolean = false,
) {
    fun parseDomainExpiryDate(): Date? {
        // A missing expiry date gives null without any parsing; otherwise the text is read with
        // the yyyy-MM-dd pattern noted on the field.
        return domainExpiryDate?.let { it.parse("yyyy-MM-dd") }
    }

    fun buildRenewalUrl(source: String, product: AppProduct): String {
        // A null or empty renewUrl gives an empty string, not a URI.
        return if (!renewUrl.isNullOrEmpty()) {
            val uriBuilder = Uri.parse(renewUrl).buildUpon()

            // Locale.ROOT keeps the lowercasing the same on every device locale, so source
            // "Settings" always becomes source=settings.
            val currentSource = source.lowercase(Locale.ROOT)
            uriBuilder.appendQueryParameter("source", currentSource)

            // Only the Neo product gets the extra sourceClient=android parameter, so its link
            // carries both source and sourceClient.
            if (product == AppProduct.Neo) {
                uriBuilder.appendQueryParameter("sourceClient", "android")
            }

            uriBuilder.build().toString()
        } else {
            ""
        }
    }
}
