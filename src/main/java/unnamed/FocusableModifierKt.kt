/*
 * Chains a focus requester, custom focus properties and focusable() onto a modifier, so one call
 * makes the element focusable, reports to the given interaction source, and lets the requester
 * target it.
 */
package unnamed

import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester

fun Modifier.focusableWith(
    enabled: Boolean,
    focusRequester: FocusRequester,
    interactionSource: MutableInteractionSource,
    fn: FocusProperties.() -> Unit
): Modifier = this
    .focusRequester(focusRequester)
    .focusProperties(fn)
    .focusable(enabled = enabled, interactionSource)
