package unnamed

/** What the composer does once it is shown: show the signature-designer nudge, or focus the first field. */
enum class ComposerStartupEvent {
    SignatureNudge,
    RequestFocus,
}
