/*
 * Picks the drawable for the mail-settings access illustration from the default locale's language
 * and the product branch reported by AppBuildConfig.
 */
package unnamed

import email.titan.app.R
import java.util.Locale

object AccessImageProvider {
    fun getAccessImageResId(): Int {
        // Only the language code is compared, so region is ignored: fr-CA and fr-FR both get
        // French, and any language besides fr, es or pt gets English.
        val language = Locale.getDefault().language
        return if (AppBuildConfig.getProduct().isTitan) {
            when {
                language.contentEquals("fr") -> R.drawable.gmail_settings_access_titan_french
                language.contentEquals("es") -> R.drawable.gmail_settings_access_titan_spanish
                language.contentEquals("pt") -> R.drawable.gmail_settings_access_titan_portugese
                else -> R.drawable.gmail_settings_access_titan_english
            }
        } else {
            when {
                language.contentEquals("fr") -> R.drawable.gmail_settings_access_neo_french
                language.contentEquals("es") -> R.drawable.gmail_settings_access_neo_spanish
                language.contentEquals("pt") -> R.drawable.gmail_settings_access_neo_portugese
                else -> R.drawable.gmail_settings_access_neo_english
            }
        }
    }
}
