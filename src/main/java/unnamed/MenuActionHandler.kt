package unnamed

import android.content.Context
import to.go.bratanix.account.MenuSource

/** Opens the account's web menu (the labs page) for the tab it was asked from. */
interface MenuActionHandler {
    fun openMenu(context: Context, source: MenuSource)
}
