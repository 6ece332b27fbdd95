/*
 * Holds a modifier with its layout coordinates and an optional extra value, and prints all three.
 */
package unnamed

import androidx.compose.ui.Modifier

class ModifierInfo(val modifier: Modifier, val coordinates: LayoutCoordinates, val extra: Any?) {
    override fun toString(): String {
        return "ModifierInfo($modifier, $coordinates, $extra)"
    }
}
