package unnamed

import androidx.annotation.DrawableRes

/** One row of the upgrade screen's feature list: its text and its icon. */
data class FeatureItem(val text: String, @DrawableRes val painter: Int)
