package unnamed

import androidx.compose.runtime.Composable

/**
 * This extends HostLifecycle, so implementers must also provide its members.
 */
public interface ContentHost : HostLifecycle {
   /**
    * Sets the composable content of this host.
    */
   public abstract fun updateContent(content: @Composable () -> Unit)

   public abstract fun deactivate()
}
