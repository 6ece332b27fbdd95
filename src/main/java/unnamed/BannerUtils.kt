/*
 * Maps each banner type to a composable style bundle. getBannerStyle picks a builder, and each
 * builder assembles a BannerStyle from a container color, a content text style and one or two
 * ButtonStyles built by the sibling methods. Storage-full and the three renew types share the
 * storage_banner_full_color background and white text. Storage and default banners switch
 * background with the system dark theme. Every method is @Composable because it reads the theme,
 * isSystemInDarkTheme or a color resource, so it can only be called during composition.
 */
package unnamed

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import email.titan.app.R

object BannerUtils {

    @Composable
    fun getBannerStyle(bannerType: BannerType): BannerStyle {
        // Renew expiry-day, expiry-grace and suspended banners share one style, and any type not
        // listed here falls to the default style.
        return when (bannerType) {
            BannerType.STORAGE_BANNER_FULL -> getStorageFullBannerStyle()
            BannerType.STORAGE_BANNER -> getStorageBannerStyle()
            BannerType.RENEW_EXPIRY_DAY,
            BannerType.RENEW_EXPIRY_GRACE,
            BannerType.RENEW_SUSPENDED -> getRenewBannerRedStyle()
            else -> getDefaultBannerStyle()
        }
    }

    @Composable
    fun getDefaultBannerStyle(): BannerStyle {
        // The background follows the system dark theme at composition time, and only a positive
        // button style is supplied.
        return BannerStyle(
            containerColor = if (isSystemInDarkTheme()) BannerBackgroundDark else BannerBackgroundLight,
            contentTextStyle = getDefaultTextStyle(),
            positiveButtonStyle = getDefaultButtonStyle(),
        )
    }

    @Composable
    fun getDefaultButtonStyle(): ButtonStyle {
        return ButtonStyle(
            textStyle = TextStyle(color = if (isSystemInDarkTheme()) ButtonTextDark else ButtonTextLight)
        )
    }

    @Composable
    fun getDefaultTextStyle(): TextStyle {
        return coloredTextStyle(MaterialTheme.colors.textPrimary, AppTypography.body)
    }

    @Composable
    fun getStorageFullBannerStyle(): BannerStyle {
        // This uses the same background resource as getRenewBannerRedStyle, but tints the image
        // white rather than the close icon.
        return BannerStyle(
            containerColor = colorResource(id = R.color.storage_banner_full_color),
            contentTextStyle = getStorageFullBannerTextStyle(),
            positiveButtonStyle = getStorageFullButtonStyle(),
            imageTint = Color.White,
        )
    }

    @Composable
    fun getStorageFullBannerTextStyle(): TextStyle {
        return coloredTextStyle(Color.White, AppTypography.body)
    }

    @Composable
    fun getStorageFullButtonStyle(): ButtonStyle {
        // This is an outlined button with a 1dp white border, white icon and white text, and no
        // background color set here.
        return ButtonStyle(
            textStyle = coloredTextStyle(Color.White, AppTypography.buttonPrimary),
            iconResourceId = R.drawable.ic_upgrade_banner_button_icon,
            contentPadding = PaddingValues(12.dp),
            iconTint = Color.White,
            borderStroke = BorderStroke(1.dp, Color.White),
        )
    }

    @Composable
    fun getStorageBannerStyle(): BannerStyle {
        // Of the styles built here, only storage banners style both a positive and a negative
        // button.
        return BannerStyle(
            containerColor = if (isSystemInDarkTheme()) BannerBackgroundDark else BannerBackgroundLight,
            contentTextStyle = getDefaultTextStyle(),
            positiveButtonStyle = getStorageBannerPositiveButtonStyle(),
            negativeButtonStyle = getStorageBannerNegativeButtonStyle(),
        )
    }

    @Composable
    fun getStorageBannerPositiveButtonStyle(): ButtonStyle {
        return ButtonStyle(
            textStyle = coloredTextStyle(UpgradeButtonText, AppTypography.buttonPrimary),
            iconResourceId = R.drawable.ic_upgrade_banner_button_icon,
            backgroundColor = colorResource(id = R.color.upgrade_feature_color),
            contentPadding = PaddingValues(12.dp)
        )
    }

    @Composable
    fun getStorageBannerNegativeButtonStyle(): ButtonStyle {
        // The negative button is outlined in the theme's textPrimary color, so it follows light
        // and dark themes. The positive button is instead filled with upgrade_feature_color.
        return ButtonStyle(
            textStyle = coloredTextStyle(MaterialTheme.colors.textPrimary, AppTypography.buttonPrimary),
            borderStroke = BorderStroke(1.dp, MaterialTheme.colors.textPrimary),
            contentPadding = PaddingValues(12.dp)
        )
    }

    @Composable
    fun getRenewBannerRedStyle(): BannerStyle {
        return BannerStyle(
            containerColor = colorResource(id = R.color.storage_banner_full_color),
            contentTextStyle = getStorageFullBannerTextStyle(),
            positiveButtonStyle = getRenewBannerRedButtonStyle(),
            closeIconTint = Color.White,
        )
    }

    @Composable
    fun getRenewBannerRedButtonStyle(): ButtonStyle {
        // The button reads like a link, with white underlined text and no border, background or
        // icon set.
        return ButtonStyle(
            textStyle = TextStyle(
                color = Color.White,
                textDecoration = TextDecoration.Underline
            )
        )
    }
}
