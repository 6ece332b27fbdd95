/*
 * Supplies default radio button colors: secondary when selected, onSurface at 60% alpha when
 * unselected, and onSurface at the disabled alpha level when disabled.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

public object RadioDefaults {

    @Composable
    public fun colors(
        selectedColor: Color = MaterialTheme.colors.secondary,
        unselectedColor: Color = MaterialTheme.colors.onSurface.copy(0.6f),
        disabledColor: Color = MaterialTheme.colors.onSurface.copy(AlphaLevels.disabled),
    ): RadioButtonColors {
        // Returns the same instance across recompositions until any color changes.
        return remember(selectedColor, unselectedColor, disabledColor) {
            DefaultRadioButtonColors(
                selectedColor = selectedColor,
                unselectedColor = unselectedColor,
                disabledColor = disabledColor,
            )
        }
    }
}
