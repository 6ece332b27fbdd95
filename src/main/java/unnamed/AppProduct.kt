package unnamed

import java.util.Locale

/**
 * The brand an app build is made for. Each brand has its own name and admin panel; the values
 * here are placeholders on the app's example hosts.
 */
enum class AppProduct(val appName: String, val adminUrl: String) {
    Titan("Mail", "https://admin.mail-primary.example/"),
    Neo("Mail Suite", "https://admin.mail-secondary.example/");

    val isTitan: Boolean
        get() = this == Titan

    val isNeo: Boolean
        get() = this == Neo

    /** The brand as the backend names it (user agent, log uploads). */
    val typeName: String
        get() = name.lowercase(Locale.ROOT)
}
