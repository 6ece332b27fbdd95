/*
 * Signals a throttled remote-config fetch and carries the caller's retryAfter value; the
 * one-argument constructor supplies a default message.
 */
package unnamed;

public class FetchThrottledException extends RemoteConfigException {
   public final long retryAfter;

   public FetchThrottledException(long retryAfter) {
      this("Fetch was throttled.", retryAfter);
   }

   public FetchThrottledException(String message, long retryAfter) {
      super(message);
      this.retryAfter = retryAfter;
   }
}
