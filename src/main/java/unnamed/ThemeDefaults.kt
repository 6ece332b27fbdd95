/*
 * Supplies a composition-local app theme whose default is one brand color plus a copy at 40%
 * alpha.
 */
package unnamed

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.graphics.Color

val LocalAppTheme: ProvidableCompositionLocal<AppTheme?> = compositionLocalOf<AppTheme?> {
    DefaultTheme
}

private val BrandColor = Color(0xFF4286F4)

val DefaultTheme = AppTheme(BrandColor, BrandColor.copy(alpha = .4f))
