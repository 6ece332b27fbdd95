/*
 * Sets the held menu item's visibility from each Boolean it receives.
 */
package to.go.bratanix

import android.view.MenuItem
import kotlin.jvm.internal.Lambda
import kotlin.jvm.functions.Function1

class MenuItemVisibilitySetter(@JvmField val item: MenuItem) :
    Lambda<Unit>(1), Function1<Boolean?, Unit> {
    
    override fun invoke(p1: Boolean?) {
        // A null value throws here.
        item.isVisible = p1!!
    }
}
