package unnamed

/** The security warning banner a message shows (PhishingBannerPresenter), as its actions name it. */
enum class MessageWarningBanner {
    Phishing,
    Suspicious,
    Spam
}
