/*
 * Base for banners holding a type, styled text, an optional icon and two optional buttons;
 * subclasses may override dismissability (false by default) and show/hide hooks.
 */
package unnamed

import androidx.compose.ui.text.AnnotatedString

abstract class Banner(
    val bannerType: BannerType,
    val bannerText: AnnotatedString,
    val bannerIcon: Int?,
    val firstBannerButton: BannerButton?,
    val secondBannerButton: BannerButton?,
) {
    open val isDismissable: Boolean
        get() = false

    open fun onBannerShown() {}
    open fun onBannerHidden() {}
}
