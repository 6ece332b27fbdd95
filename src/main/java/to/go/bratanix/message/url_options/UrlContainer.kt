package to.go.bratanix.message.url_options

import unnamed.ViewEvent

/**
 * What was long-pressed in a message body, for the link options dialog (UrlOptionsDialog): a link,
 * a linked image, an inline image, an e-mail address or a phone number.
 */
sealed class UrlContainer : ViewEvent

data class AnchorTarget(val url: String) : UrlContainer()

/** An image inside a link: [text] is the link's target, [image] the image's own URL. */
data class ImageAnchorTarget(val text: String, val image: String) : UrlContainer()

data class InlineImageTarget(val url: String) : UrlContainer()

data class MailToTarget(val address: String) : UrlContainer()

data class PhoneTarget(val number: String) : UrlContainer()
