/*
 * Gson request body carrying a Gmail auth code, mail type, contact-import flag and optional API
 * source, with value equality over all four fields.
 */
package unnamed

import com.google.gson.annotations.SerializedName

/**
 * Fields are private, so outside code can only serialize, compare or print an instance; Gson reads
 * them by reflection under their SerializedName keys.
 */
class SyncGmailRequest(
    @SerializedName(value="gmailAuthCode") private val gmailAuthCode: String,
    @SerializedName(value="mailType") private val mailType: String,
    @SerializedName(value="importContacts") private val importContacts: Boolean,
    @SerializedName(value="apiSource") private val apiSource: String?) {
        override operator fun equals(other: Any?): Boolean {
            if (this === other) return true
            val that = other as? SyncGmailRequest ?: return false
            if (this.gmailAuthCode != that.gmailAuthCode) return false
            if (this.mailType != that.mailType) return false
            if (this.importContacts != that.importContacts) return false
            if (this.apiSource != that.apiSource) return false
            return true
        }
        override fun hashCode(): Int {
            var result = this.gmailAuthCode.hashCode()
            result = 31 * result + this.mailType.hashCode()
            // Worked case: importContacts true adds 1 and a null apiSource adds 0, giving
            // 31*(31*(31*h(code)+h(type))+1).
            result = 31 * result + (if (importContacts) 1 else 0)
            result = 31 * result + (this.apiSource?.hashCode() ?: 0)
            return result
        }
        override fun toString(): String {
            return "SyncGmailRequest(gmailAuthCode="+ this.gmailAuthCode +", mailType="+ this.mailType +", importContacts="+ importContacts +", apiSource="+ this.apiSource +")"
        }
    }
