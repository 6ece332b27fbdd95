/*
 * Declares a flat palette of ARGB color constants. Several entries repeat the same value, such as
 * color02, color04, color09 and color16, or color03, color12 and color15.
 */
package unnamed

import androidx.compose.ui.graphics.Color

val color01 = Color(0xFF24273D)
val color02 = Color(0xFFFFFFFF)
val color03 = Color(0xFF2170F4)
val color04 = Color(0xFFFFFFFF)
val color05 = Color(0xFFF8F8F8)
/**
 * A leading byte below FF makes a color partly transparent, as here and in color14, color18,
 * color22 and color23.
 */
val color06 = Color(0xDE000000)
val color07 = Color(0xFFFF4600)
val color08 = Color(0xFF39395B)
val color09 = Color(0xFFFFFFFF)
val color10 = Color(0xFF333333)
val color11 = Color(0xFF888888)
val color12 = Color(0xFF2170F4)
val color13 = Color(0xFF131A26)
val color14 = Color(0xDBE2F2FF)
val color15 = Color(0xFF2170F4)
val color16 = Color(0xFFFFFFFF)
val color17 = Color(0xFF172032)
val color18 = Color(0x99E2F2FF)
val color19 = Color(0xFFFF4600)
val color20 = Color(0xFF162948)
val color21 = Color(0xFF14161B)
val color22 = Color(0xDBE2F2FF)
val color23 = Color(0x99E2F2FF)
val color24 = Color(0xFFA6CFFF)
val color25 = Color(0xFFFCF6CD)
val color26 = Color(0xFF785E01)
val color27 = Color(0xFFDEDEDE)
val color28 = Color(0xFF6F6F6F)
val color29 = Color(0xFF373737)
val color30 = Color(0xFF2C3036)
val color31 = Color(0xFFF0F0F0)
val color32 = Color(0xFF2C2C2C)
val color33 = Color(0xFFFFFBF1)
val color34 = Color(0xFFFBF5FF)
val color35 = Color(0xFFEFF5FF)
val color36 = Color(0xFF000000)
