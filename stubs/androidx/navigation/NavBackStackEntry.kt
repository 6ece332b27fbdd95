// Stand-in for androidx.navigation's NavBackStackEntry (navigation-runtime, an AAR): an entry of a navigation
// back stack, the screen (route) it shows and the arguments it was opened with.
package androidx.navigation

import android.os.Bundle

class NavBackStackEntry(val route: String?, val arguments: Bundle? = null)
