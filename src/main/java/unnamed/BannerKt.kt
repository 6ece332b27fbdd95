package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import email.titan.app.R

/**
 * A composable function that displays a generic Banner based on the
 * provided [banner] instance. It adapts its appearance based on the
 * [Banner.bannerType] and can be dismissed using [onDismiss] callback
 * if [dismissable] is set to true.
 */

@Composable
fun Banner (
    banner: Banner,
    dismissable: Boolean = false,
    onDismiss: () -> Unit = {},
    bannerStyle: BannerStyle = BannerUtils.getBannerStyle(banner.bannerType)
) {
    Surface {
        // The Box lets the close icon overlay the top-end corner of the banner content instead of
        // taking a place in the layout.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(bannerStyle.bg())
                .padding(horizontal = 8.dp)
        ) {
            Column(
                modifier = Modifier
                    .padding(vertical = 24.dp)
            ) {
                // Top alignment keeps the icon level with the first line of text when the text
                // wraps.
                Row(verticalAlignment = Alignment.Top) {
                    // Optional leading icon
                    if (banner.bannerIcon != null) {
                        // With an icon, this area is 4 + 24 + 4 = 32dp wide, which is why the
                        // button row starts at 32dp when an icon is shown.
                        Box(
                            modifier = Modifier.padding(4.dp)
                        ) {
                            Icon(
                                modifier = Modifier.size(24.dp),
                                painter = painterResource(banner.bannerIcon),
                                contentDescription = "Icon",
                                tint = bannerStyle.iconColor()
                            )
                        }
                    }

                    // The text of the banner
                    Text(
                        modifier = Modifier.padding(start = 2.dp, end = if (dismissable) 24.dp else 2.dp),
                        text = banner.bannerText,
                        style = bannerStyle.textColor()
                    )
                }
                // Button bar; either button may be absent
                Row(
                    modifier = Modifier.wrapContentWidth()
                        .padding(
                            start = if (banner.bannerIcon != null) 32.dp else 4.dp,
                            top = 12.dp,
                        )
                ) {
                    // DNS banners lay out the buttons in a column on all but one brand
                    when(banner.bannerType) {
                        BannerType.DNS_BANNER -> {
                            if (AppBuildConfig.getProduct().isTitan) {
                                BannerButtonBarComponent(
                                    banner = banner,
                                    style = bannerStyle
                                )
                            } else {
                                // In the Column the buttons stack vertically, and the 16dp spacer
                                // only gives width, not a vertical gap.
                                Column {
                                    BannerButtonBarComponent(
                                        banner = banner,
                                        style = bannerStyle
                                    )
                                }
                            }
                        }
                        else -> BannerButtonBarComponent(banner = banner, style = bannerStyle)
                    }
                }
            }
            // When dismissable, the text has 24dp of end padding so it does not run under this
            // 24dp icon.
            if (dismissable) {
                // Padding placed after clickable lies inside the touch target, so the tappable
                // area is 24 + 2 × 12 = 48dp tall.
                Box(
                    modifier = Modifier
                        .padding()
                        .clickable { onDismiss() }
                        .align(Alignment.TopEnd)
                        .padding(vertical = 12.dp)
                ) {
                    // The 2dp padding inside the 24dp size leaves a 20dp glyph.
                    Image(
                        painter = painterResource(id = R.drawable.ic_close),
                        contentDescription = "Dismiss",
                        modifier = Modifier
                            .size(24.dp)
                            .padding(2.dp),
                        colorFilter = ColorFilter.tint(bannerStyle.dismissIconColor()),
                    )
                }
            }
        }
    }
}

/**
 * Horizontally prints the [BannerButton]s of a [Banner] based on the available counts
 *
 * As well as the banner's [BannerStyle]
 **/
@Composable
private fun BannerButtonBarComponent(
    banner: Banner,
    style: BannerStyle
) {
    banner.firstBannerButton?.let {
        BannerButtonUI(
            button = it,
            buttonStyle = style.firstButtonStyle()
        )
    }
    // The spacer is always emitted, so the 16dp gap stays even when either button is null.
    Spacer(modifier = Modifier.width(16.dp))
    banner.secondBannerButton?.let {
        BannerButtonUI(
            button = it,
            buttonStyle = style.secondButtonStyle()
        )
    }
}

/**
 * Shows a [BannerButton] for [BannerButtonBarComponent] utilizing a [BadgeButton]
 *
 * @param button utilized by a [Banner], this button holds information like an
 * onClick callback, an onLongClick callback, and other information that [BadgeButton] utilizes
 * @param buttonStyle the style passed down from the banner to this button
 *
 **/
@Composable
fun BannerButtonUI(button: BannerButton, buttonStyle: ButtonStyle) {
    BadgeButton(
        buttonInfo = button.info,
        buttonIcon = button.icon,
        onClick = button.action,
        onLongClick = button.onLongClick,
        style = buttonStyle,
    )
}
