/*
 * Provides a LazySaveableStateHolder as the saveable registry for content, restoring it across
 * recreation through a saver built from the outer registry.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.saveable.LocalSaveableStateRegistry
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.saveable.rememberSaveableStateHolder

@Composable
fun LazySaveableStateHolderProvider(content: @Composable (SaveableStateHolder) -> Unit) {
    val registry = LocalSaveableStateRegistry.current
    val holder = rememberSaveable(registry, saver = LazySaveableStateHolder.saver(registry)) {
        LazySaveableStateHolder(registry, emptyMap())
    }
    // rememberSaveableStateHolder below runs under this provider, so it sees the holder as its
    // registry.
    CompositionLocalProvider(LocalSaveableStateRegistry provides holder) {
        holder.setParentRegistry(rememberSaveableStateHolder())
        content(holder)
    }
}
