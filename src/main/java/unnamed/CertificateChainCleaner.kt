package unnamed

import java.security.cert.Certificate
import javax.net.ssl.X509TrustManager

/** Cleans up certificate chains.  */
abstract class CertificateChainCleaner {
  /**
   * Returns a cleaned up certificate chain from `chain` that can be used for verifying
   * handshakes with `hostname`.
   */
   abstract fun clean(
    chain: List<Certificate>,
    hostname: String
  ): List<Certificate>

  companion object {
    /** Returns a certificate chain cleaner for the specified `trustManager`.  */
    operator fun get(trustManager: X509TrustManager): CertificateChainCleaner {
      // The result depends on the platform that Platform.get() reports. The operator also allows
      // the call CertificateChainCleaner[trustManager].
      return Platform.get().buildCertificateChainCleaner(trustManager)
    }
  }
}
