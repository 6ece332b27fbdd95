package unnamed

import android.content.Context
import android.net.ConnectivityManager

/** Whether the device is connected to a network now. */
object NetworkChecker {
    @Suppress("DEPRECATION")
    fun isConnected(context: Context): Boolean {
        val connectivity = context.getSystemService(ConnectivityManager::class.java) ?: return false
        return connectivity.activeNetworkInfo?.isConnected == true
    }
}
