/*
 * Checked IOException subtype that carries a failure message, with or without the underlying
 * cause.
 */
package unnamed;

import java.io.IOException;

public final class CborDecodeException extends IOException {

  public CborDecodeException(String message, Throwable cause) {
    super(message, cause);
  }

  public CborDecodeException(String message) {
    super(message);
  }
}
