/* Stand-in for androidx.core's MenuHost (an AAR). */
package androidx.core.view

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

/** Something with an options menu that [MenuProvider]s can add to (ComponentActivity). */
interface MenuHost {
    /** The provider's items show while [owner] is at least [state]; it goes when owner is destroyed. */
    fun addMenuProvider(provider: MenuProvider, owner: LifecycleOwner, state: Lifecycle.State)
}
