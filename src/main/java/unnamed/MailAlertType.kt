package unnamed

/**
 * What WebMailAlertDialogFragment tells about: the signature designer, or any other setting that
 * only the web mail has.
 */
enum class MailAlertType {
    SignatureDesigner,
    Other,
}
