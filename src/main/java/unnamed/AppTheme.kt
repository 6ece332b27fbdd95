package unnamed

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.Colors
import androidx.compose.material.MaterialTheme
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import email.titan.app.R

/**
 * The app's Material theme around a Compose screen. [screenName] names the screen in the log, where
 * LifecycleLoggingScreen records its creation, recompositions and disposal.
 */
@Composable
fun AppTheme(screenName: String, content: @Composable () -> Unit) {
    LifecycleLoggingScreen(screenName)
    MaterialTheme(colors = if (isSystemInDarkTheme()) appDarkColors() else appLightColors(), content = content)
}

@Composable
private fun appLightColors(): Colors =
    lightColors(
        primary = colorResource(R.color.blue),
        primaryVariant = colorResource(R.color.blue),
        secondary = colorResource(R.color.secondary_blue),
        secondaryVariant = colorResource(R.color.blue),
        onBackground = colorResource(R.color.text_color_primary),
        onSurface = colorResource(R.color.text_color_primary),
    )

@Composable
private fun appDarkColors(): Colors =
    darkColors(
        primary = Color(0xFF8AB4F8),
        primaryVariant = colorResource(R.color.dark_color_background),
        secondary = Color(0xFF8AB4F8),
        secondaryVariant = Color(0xFF8AB4F8),
        background = colorResource(R.color.dark_color_background),
        surface = colorResource(R.color.dark_color_background),
    )

/** The colour of body text, titles and icons drawn in the text colour. */
val Colors.textPrimary: Color
    get() = if (isLight) Color(0xFF202124) else Color(0xFFE8EAED)

/** The colour of secondary text and icons. */
val Colors.textSecondary: Color
    get() = if (isLight) Color(0xFF5F6368) else Color(0xFF9AA0A6)

/** The colour of text on a badge ([InactiveBadgeLight], [InactiveBadgeDark]). */
val Colors.textOnBadge: Color
    get() = if (isLight) Color(0xFF3C4043) else Color(0xFFE8EAED)

val InactiveBadgeLight = Color(0xFFE8EAED)
val InactiveBadgeDark = Color(0xFF3C4043)

/** Link text of the booking rows. */
val UrlTextColorLight = Color(0xFF1E66D0)
val UrlTextColorDark = Color(0xFF8AB4F8)
