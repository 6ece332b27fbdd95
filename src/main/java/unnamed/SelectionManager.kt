/*
 * Provides selection helpers: context menu entries, copy-key detection and a magnifier modifier.
 * The magnifier keeps its measured pixel size in composed state. The remembered center lambda
 * reads that size, and the platform magnifier updates it from onSizeChanged, so the center
 * calculation follows the latest size.
 */
package unnamed

import android.view.KeyEvent
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

// Builds the Copy / Select all entries of the selection context menu; each entry closes the menu after acting.
internal fun contextMenuHandler(
    manager: SelectionManager,
    state: ContextMenuState
): ContextMenuScope.() -> Unit = {
    listOf(
        item(
            ContextMenuTextLabel(TextContextMenuItem.Copy),
            enabled = manager.isNonEmptySelection(),
            onClick = {
                manager.copy()
                closeContextMenu(state)
            }
        ),
        item(
            ContextMenuTextLabel(TextContextMenuItem.SelectAll),
            enabled = !manager.isEntireContainerSelected(),
            onClick = {
                manager.selectAll()

                closeContextMenu(state)
            }
        )
    )
}

/**
 * Matches whatever key the default mapping assigns to COPY rather than a fixed key code.
 */
internal fun isCopyKey(keyEvent: KeyEvent): Boolean = defaultKeyMapping().map(keyEvent) == KeyCommand.COPY

internal fun applySelectionMagnifier(modifier: Modifier, manager: SelectionManager): Modifier {
    // Unsupported platforms get the modifier back unchanged, with no composed state created.
    if (!isPlatformMagnifierSupported()) return modifier

    return modifier.composed {
        val density = LocalDensity.current
        // Stays zero until the magnifier's first onSizeChanged call.
        var magnifierSize by remember { mutableStateOf(IntSize.Zero) }
        // Keyed on manager only, yet it still sees new sizes because it reads magnifierSize each
        // time it is invoked.
        val magnifierCenter = remember(manager) {
            { calculateSelectionMagnifierCenter(manager, magnifierSize) }
        }
        // Keyed on density because onSizeChanged converts sizes with the captured density.
        val platformMagnifier = remember(density) {
            { center: () -> Offset ->
                Modifier.magnifier(
                    sourceCenter = { center() },
                    onSizeChanged = { size ->
                        // The magnifier reports its size in dp; keep it in pixels.
                        magnifierSize =
                            intSizeOf(
                                density.roundToPx(size.width),
                                density.roundToPx(size.height)
                            )
                    },
                    useTextDefault = true,
                    platformMagnifierFactory = PlatformMagnifierFactory.forCurrentPlatform()
                )
            }
        }

        animatedSelectionMagnifier(this, magnifierCenter, platformMagnifier)
    }
}
