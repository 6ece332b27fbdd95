package unnamed

/**
 * The warning a message is shown with, kept as its state bits (MessageFlags): phishing, suspicious
 * or spam, or None, which sets none.
 */
enum class WarningState {
    Phishing,
    Suspicious,
    Spam,
    None
}
