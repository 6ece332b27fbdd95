/*
 * Static helper that constructs an android.credentials.GetCredentialException from a type string
 * and a message.
 */
package unnamed;

import android.credentials.GetCredentialException;

public final class CredentialExceptionFactory {
  public static GetCredentialException create(String type, String message) {
    return new GetCredentialException(type, message);
  }
}
