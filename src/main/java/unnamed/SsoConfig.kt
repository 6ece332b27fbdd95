/*
 * Holds two optional SSO URLs that Gson reads from the loginUrl and webmailUrl keys. The setters
 * are private, so outside code can only read them.
 */
package unnamed

import com.google.gson.annotations.SerializedName

class SsoConfig {
    @SerializedName("loginUrl")
    var loginUrl: String? = null
        private set

    @SerializedName("webmailUrl")
    var webmailUrl: String? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true;
        if (other !is SsoConfig) return false;

        if (loginUrl != other.loginUrl) return false
        if (webmailUrl != other.webmailUrl) return false

        return true
    }

    override fun hashCode(): Int {
        // Uses 0 for a null URL and the multiplier 31, and covers the same two fields that equals
        // compares.
        var result = loginUrl?.hashCode() ?: 0
        result = 31 * result + (webmailUrl?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SsoConfig(loginUrl=$loginUrl, webMailUrl=$webmailUrl)"
    }
}
