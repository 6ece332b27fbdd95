/*
 * Evaluated once on initialization; true on API level 34 or newer.
 */
package unnamed

import android.os.Build

public val isApi34OrLater: Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE
