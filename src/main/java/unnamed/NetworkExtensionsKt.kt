/*
 * A thin inline wrapper that registers the callback for the system default network.
 */
package unnamed

import android.net.ConnectivityManager

internal inline fun ConnectivityManager.registerDefaultCallback(
  networkCallback: ConnectivityManager.NetworkCallback
) {
  registerDefaultNetworkCallback(networkCallback)
}
