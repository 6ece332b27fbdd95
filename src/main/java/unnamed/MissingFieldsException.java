package unnamed;

import java.util.List;

/**
 * Thrown for a {@link ProtoMessage} that is missing one or more required fields.
 */
public class MissingFieldsException extends RuntimeException {
  /**
   * Always null, because the message states that the missing fields cannot be determined.
   */
  public final List<String> missingFieldNames = null;

  public MissingFieldsException(ProtoMessage partial) {
    super("Message was missing required fields.  (Lite runtime could not " +
          "determine which fields were missing).");
  }

  /**
   * Converts this exception describing missing fields to {@link InvalidProtoException}.
   */
  public InvalidProtoException toInvalidProtocolBufferException() {
    // Only the message is carried over, not the cause or the stack trace.
    return new InvalidProtoException(getMessage());
  }
}
