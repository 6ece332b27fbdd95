/*
 * Exposes a composition local for SharedState. Reading it without a provider yields a new default
 * SharedState.
 */
@file:JvmName("SharedStateHolder")

package unnamed

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf

val LocalSharedState: ProvidableCompositionLocal<SharedState> = compositionLocalOf { SharedState() }
