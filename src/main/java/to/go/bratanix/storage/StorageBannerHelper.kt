/*
 * Drives the storage-usage banner. It keeps the banner store in step with the storage service's
 * banner-state stream, builds the banner text and its upgrade and dismiss buttons, and reports
 * related events. The init subscription, held in the shared composite disposable, pushes or clears
 * a banner on the main thread for each update. Both buttons first mark the current plan and
 * bracket as interacted through syncStoragePlan and then clear the banner from the store. The
 * exceptions are that upgrade leaves the banner in place when storage is full, and dismiss is not
 * offered at all in that case.
 */
package to.go.bratanix.storage

import android.content.Context

import androidx.annotation.DrawableRes

import email.titan.app.R

import to.go.bratanix.feature_settings.FeatureSettingsService

import io.reactivex.android.schedulers.AndroidSchedulers
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.AnnotatedString
import unnamed.BannerAction
import unnamed.BannerButton
import unnamed.BannerStore
import unnamed.BannerType
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import unnamed.FeaturePaywallHelper
import unnamed.LoggerFactory
import unnamed.MailEventReporter
import io.reactivex.schedulers.Schedulers
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle

class StorageBannerHelper(
    private val context: Context,
    private val bannerStore: BannerStore,
    private val featureSettingsService: FeatureSettingsService,
    private val storageService: StorageService,
    private val medusaEventManager: MailEventReporter,
    private val featurePaywallHelper: FeaturePaywallHelper,
    private val compositeDisposable: CompositeDisposable,
    private val firstLoginOnTitan: Long
) {

  /**
   * Work is subscribed on the IO scheduler and results arrive on the main thread. Adding the
   * subscription to compositeDisposable ties its lifetime to whoever disposes that container. On
   * error the stream ends after logging, so no further updates reach the store.
   */
  init {
    storageService.bannerStateUpdates()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            { paywallBannerState ->
              updateBannerStore(paywallBannerState.showBanner, paywallBannerState.bracket)
            },
            {
              STORAGE_BANNER_PROPERTY.error("Failed to get banner type")
            }).addTo(compositeDisposable)
  }

  /**
   * A visible state pushes the banner type for the bracket; otherwise the same type is cleared
   * through the automatic action path. For example, bracket FULL with false clears
   * STORAGE_BANNER_FULL.
   */
  private fun updateBannerStore(bannerPresent: Boolean, bracket: StorageService.UsageBracket) {
    if (bannerPresent) {
      bannerStore.pushBanner(getBannerId(bracket))
    } else {
      bannerStore.handleAutomaticBannerAction(getBannerId(bracket))
    }
  }

  /**
   * Marks the key built from the plan name and current bracket as interacted. It does nothing when
   * storage is full or no feature settings are stored, and a null plan is keyed as free.
   */
  fun syncStoragePlan() {
    val featureSettingsInfo = featureSettingsService.storedSettings
    if (!isStorageFull() && featureSettingsInfo != null) {
      val planName = featureSettingsInfo.currentPlan ?: "free"
      val bracket = storageService.currentBracket()
      val storagePlan = storageService.interactionKey(planName, bracket)
      storageService.markBannerInteracted(storagePlan)
    }
  }

  fun logStorageEvent() {
    val planName = storageService.planName()
    // If the percentage is fractional, toInt truncates it; for example, 87.9 is reported as 87.
    val bracket = storageService.usedPercentage().toInt()
    medusaEventManager.trackStorageBannerDismissed(planName, bracket)
  }

  @DrawableRes
  fun getInfoIconResId(): Int {
    return R.drawable.ic_storage_visibility_banner_info
  }

  /**
   * FULL and NINETY use fixed texts, while any other bracket fills the general text with its
   * percentUsed.
   */
  fun createBanner(): AnnotatedString {
    val bracket = storageService.currentBracket()
    return when (bracket) {
      StorageService.UsageBracket.FULL -> {
        buildBanner(R.string.show_storage_usage_banner_full)
      }
      StorageService.UsageBracket.NINETY -> {
        buildBanner(R.string.show_storage_usage_banner_urgent)
      }
      else -> {
        buildBanner(R.string.show_storage_usage_banner, bracket.percentUsed.toString())
      }
    }
  }

  private fun getBannerId(bracket: StorageService.UsageBracket): BannerType {
    return if (bracket == StorageService.UsageBracket.FULL) {
      BannerType.STORAGE_BANNER_FULL
    } else {
      BannerType.STORAGE_BANNER
    }
  }

  /**
   * The raw resource text is used instead of getString formatting, and every literal %d is
   * replaced with nStr; without nStr the text stays as it is. The whole string is then appended in
   * bold.
   */
  private fun buildBanner(stringResourceId: Int, nStr: String? = null): AnnotatedString {
    return buildAnnotatedString {
      var baseStr: String = context.getText(stringResourceId).toString()
      if (nStr != null) {
        baseStr = baseStr.replace("%d".toRegex(), nStr)
      }
      withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) {
        append(baseStr)
      }
    }
  }

  fun createUpgradeAction(): BannerButton {
    return BannerButton(
        context.getString(R.string.upgrade),
        action = {
          recordBannerState()
        }
    )
  }

  /**
   * No dismiss button is offered when storage is full, so a full-storage banner gets only the
   * upgrade button from this class.
   */
  fun createDismissAction(): BannerButton? {
    return if (isStorageFull()) {
      null
    } else {
      BannerButton(
          context.getString(R.string.dismiss),
          action = {
            dismissBanner()
          }
      )
    }
  }

  private fun isStorageFull(): Boolean {
    return storageService.isStorageFull()
  }

  fun trackPaywallShown() {
    medusaEventManager.trackPaywallClicked(
        storageService.planName(),
        firstLoginOnTitan,
        featurePaywallHelper.getPaywallFeature(),
        featurePaywallHelper.getExperiment(),
        storageService.usedPercentage().toInt()
    )
  }

  /**
   * Clears STORAGE_BANNER whatever the bracket. This happens after the interaction is recorded and
   * before the dismissal event is logged.
   */
  private fun dismissBanner() {
    syncStoragePlan()
    bannerStore.handleAutomaticBannerAction(BannerType.STORAGE_BANNER)
    logStorageEvent()
  }

  /**
   * Submits a storage-usage action carrying the plan name and the whole-number percentage, then
   * clears the non-full banner only when storage is not full.
   */
  private fun recordBannerState() {
    syncStoragePlan()
    val percentUsed = storageService.usedPercentage().toInt()
    val sta = BannerAction.StorageUsage(storageService.planName(), percentUsed)
    bannerStore.submitBannerAction(sta)
    if (!storageService.isStorageFull()) {
      bannerStore.handleAutomaticBannerAction(BannerType.STORAGE_BANNER)
    }
  }

  companion object {
    /**
     * Logger used by the error handler of the init subscription.
     */
    private val STORAGE_BANNER_PROPERTY = LoggerFactory.getLogger(StorageBannerHelper::class.java, "storageBannerHelper")
  }

}
