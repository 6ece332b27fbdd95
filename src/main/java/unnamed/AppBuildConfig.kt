package unnamed

import android.os.Build
import email.titan.app.R

/**
 * What this build of the app is: its brand, version and the fixed addresses it links to. The
 * addresses are placeholders on the app's example hosts.
 */
object AppBuildConfig {
    private const val VERSION_CODE = 466
    private const val VERSION_NAME = "1.0.$VERSION_CODE"

    fun getProduct(): AppProduct = AppProduct.Titan

    val buildNumber: Int = VERSION_CODE

    /** For example "Google Pixel 7". */
    val deviceInfo: String
        get() = "${Build.MANUFACTURER} ${Build.MODEL}"

    fun osVersion(): String = Build.VERSION.RELEASE

    fun appVersion(): String = VERSION_NAME

    fun getAppIcon(): Int = R.drawable.app_icon

    /** Pendo's app key. */
    fun getAuthToken(): String = "pendo-app-key-placeholder"

    const val labsUrl = "https://labs.mail-primary.example"

    const val imapHelpUrl = "https://support.mail.example/hc/en-us/articles/imap-pop-settings"

    const val emailSetupUrl = "https://support.mail.example/hc/en-us/articles/email-setup"

    fun getSetupHelpUrl(): String = "https://support.mail.example/hc/en-us/articles/dns-setup-help"

    /** Where the site web view is sent when a page fails. */
    const val errorUrl = "https://app.sitehost.example/error"

    fun getDefaultBookingHost(): String = "https://book.mail-primary.example/"

    fun getAlternateBookingHost(): String = "https://book.mail-secondary.example/"
}
