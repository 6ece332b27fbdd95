/*
 * Holds the five colors a context menu uses, enabled and disabled.
 */
package unnamed

data class ContextMenuColors(
    val backgroundColor: ColorValue,
    val textColor: ColorValue,
    val iconColor: ColorValue,
    val disabledTextColor: ColorValue,
    val disabledIconColor: ColorValue,
)
