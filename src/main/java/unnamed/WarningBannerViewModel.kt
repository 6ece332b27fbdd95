package unnamed

import javax.inject.Inject

/**
 * The security warning banner of a message (MessageWarningBanner): which warning it shows and the
 * answers it offers, each handed to the screen with the banner it came from.
 */
class WarningBannerViewModel(
    private val uiMessage: UiMessage,
    private val warningBannerActionListener: (Message, MessageBannerActionType, MessageWarningBanner) -> Unit,
) {
    val banner: MessageWarningBanner? = when (uiMessage.message.warningState()) {
        WarningState.Phishing -> MessageWarningBanner.Phishing
        WarningState.Suspicious -> MessageWarningBanner.Suspicious
        WarningState.Spam -> MessageWarningBanner.Spam
        else -> null
    }

    fun markSafe() = act(MessageBannerActionType.MarkSafe)

    /** A phishing warning is reported as dangerous, a suspicious one as suspicious, spam as spam. */
    fun report() = act(
        when (banner) {
            MessageWarningBanner.Phishing -> MessageBannerActionType.ReportDangerous
            MessageWarningBanner.Suspicious -> MessageBannerActionType.MarkSuspicious
            else -> MessageBannerActionType.MarkSpam
        }
    )

    private fun act(action: MessageBannerActionType) {
        banner?.let { warningBannerActionListener(uiMessage.message, action, it) }
    }

    class Factory @Inject constructor() {
        fun create(
            uiMessage: UiMessage,
            warningBannerActionListener: (Message, MessageBannerActionType, MessageWarningBanner) -> Unit,
        ) = WarningBannerViewModel(uiMessage, warningBannerActionListener)
    }
}
