package unnamed

/** What a tap on a banner asks the Mail tab to do, handed on through [BannerStore.submitBannerAction]. */
sealed class BannerAction {
    /** Nothing to open (a failed lookup). */
    object NoOp : BannerAction()

    /** Open the control panel with this sign-in token (DNS banner's "set up myself"). */
    data class OpenWebview(val token: String) : BannerAction()

    /** Open the upgrade screen from the storage banner, with the plan and how full the mailbox is. */
    data class StorageUsage(val planName: String, val percentUsed: Int) : BannerAction()

    /** A renewal banner's button: report it under [trackingName] and open [url] when there is one. */
    data class CtaClicked(val trackingName: String, val url: String?) : BannerAction()

    /** A renewal banner was closed. */
    object Dismiss : BannerAction()
}
