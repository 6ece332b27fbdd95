package unnamed

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import email.titan.app.R
import java.util.concurrent.TimeUnit

/**
 * Which site banner the Mail tab shows, and whether: Discovery until the user opened the site from
 * it, Education after that. Closing Discovery keeps it away for the days given; the banner shows
 * again from [BannerPreferences.nextBannerShowEpoch] on.
 */
class NeoSiteBannerViewModel(
    context: Context,
    private val bannerPreferences: BannerPreferences,
) : ViewModel() {
    private val banner = MutableLiveData<NeoSiteBannerData>()
    val bannerLiveData: LiveData<NeoSiteBannerData> = banner

    /** Compose state, so the banner slides in and out as it changes. */
    var visibilityLiveData by mutableStateOf(false)
        private set

    init {
        banner.value = if (bannerPreferences.bannerShownCount == 0) {
            NeoSiteBannerData.Discovery(AnnotatedString(context.getString(R.string.neo_site_discovery_banner)))
        } else {
            NeoSiteBannerData.Education(AnnotatedString(context.getString(R.string.neo_site_education_banner)))
        }
        visibilityLiveData = System.currentTimeMillis() >= bannerPreferences.nextBannerShowEpoch
    }

    fun setVisible(visible: Boolean) {
        visibilityLiveData = visible
    }

    fun setDismissDays(days: Long) {
        bannerPreferences.nextBannerShowEpoch = System.currentTimeMillis() + TimeUnit.DAYS.toMillis(days)
    }

    /** The site was opened from Discovery: from now on the banner is Education. */
    fun markDiscoveryBannerClicked() {
        bannerPreferences.bannerShownCount += 1
    }
}
