package unnamed

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import email.titan.app.R

/**
 * The site banner of the Mail tab (NeoSiteBanner): Discovery tells of the site that comes with the
 * mailbox, with its icon before the text; Education, once the site was opened from it, where to edit
 * and share it, with the icon after. Heights and icon sizes are in dp.
 */
sealed class NeoSiteBannerData(
    val height: Int,
    val iconRes: Int,
    val iconPadding: Dp,
    val iconSize: Pair<Int, Int>,
    val actionIconRes: Int = R.drawable.ic_close,
) {
    abstract val actionText: AnnotatedString

    class Discovery(override val actionText: AnnotatedString) :
        NeoSiteBannerData(80, R.drawable.logo_full_widget, 12.dp, 40 to 40)

    class Education(override val actionText: AnnotatedString) :
        NeoSiteBannerData(64, R.drawable.logo_full_widget, 8.dp, 32 to 32)
}
