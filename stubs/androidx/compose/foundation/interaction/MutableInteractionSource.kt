// Stand-in for androidx.compose.foundation.interaction.MutableInteractionSource: press and focus interactions are
// not tracked by the stand-in, so a source only stands for where they would go.
package androidx.compose.foundation.interaction

interface InteractionSource

class MutableInteractionSource : InteractionSource
