/*
 * Adapts the platform SSLSockets API (API level 29 and up) as an xfa: the companion decides
 * support and builds instances, d enables session tickets and writes the ALPN protocol names into
 * a socket's parameters, and c reads back the protocol that was chosen.
 */
package unnamed

import android.annotation.SuppressLint
import android.net.ssl.SSLSockets
import android.os.Build
import java.io.IOException
import javax.net.ssl.SSLSocket

/**
 * Socket adapter built on [SSLSockets], available from API 29.
 */
@SuppressLint("NewApi")
internal class AndroidSocketAdapter : xfa {
  override fun a() = Companion.isSupported()

  override fun b(sslSocket: SSLSocket) = SSLSockets.isSupportedSocket(sslSocket)

  @SuppressLint("NewApi")
  override fun c(sslSocket: SSLSocket): String? {
    val protocol = sslSocket.applicationProtocol
        ?: return null // No ALPN.

    return when {
      protocol == "" -> null // No ALPN.
      else -> protocol
    }
  }

  @SuppressLint("NewApi")
  override fun d(
    sslSocket: SSLSocket,
    hostname: String?,
    protocols: List<Protocol>
  ) {
    try {
      // Enable session tickets.
      SSLSockets.setUseSessionTickets(sslSocket, true)

      // Enable ALPN.
      val sslParameters = sslSocket.sslParameters
      val names = wd8.a_4.b(protocols).toTypedArray()
      sslParameters.setApplicationProtocols(names)

      // getSSLParameters returns a copy, so the edited parameters must be assigned back for ALPN
      // to take effect.
      sslSocket.sslParameters = sslParameters
    } catch (iae: IllegalArgumentException) {
      // IllegalArgumentException from these socket calls is rewrapped so callers only have to
      // handle IOException.
      throw IOException("Android internal error", iae)
    }
  }

  companion object {
    fun isSupported(): Boolean = wd8.a_4.h() && Build.VERSION.SDK_INT >= 29

    fun buildIfSupported(): xfa? {
      return when {
        isSupported() -> return AndroidSocketAdapter()
        else -> null
      }
    }
  }
}
