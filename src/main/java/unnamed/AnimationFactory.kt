/*
 * Declares composable factories that turn a TriState, optionally gated by an enabled or a disabled
 * flag, into an observable Color state.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color

interface AnimationFactory {
    @Composable
    fun create(state: TriState): State<Color>

    @Composable
    fun createWithEnabled(isEnabled: Boolean, state: TriState): State<Color>

    @Composable
    fun createWithDisabled(isDisabled: Boolean, state: TriState): State<Color>
}
