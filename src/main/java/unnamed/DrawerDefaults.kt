package unnamed

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Contains the default values used for [Drawer]
 */
object DrawerDefaults {

    /**
     * Default drawer elevation.
     */
    val Elevation = 16.dp

    /**
     * Default drawer scrim color.
     */
    val scrimColor: Color
        /**
         * onSurface at 32% alpha. It is read from the current theme, so the getter must run inside
         * composition.
         */
        @Composable get() = MaterialTheme.colors.onSurface.copy(alpha = 0.32f)
}
