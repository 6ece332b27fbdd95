/*
 * Contract for turning a request Message into a response, either synchronously with IOException or
 * as a CompletionStage, optionally on a given Executor, with a settable timeout.
 */
package unnamed;

import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.Executor;

public interface AsyncRequestProcessor {
  Message process(Message req) throws IOException;

  CompletionStage<Message> processAsync(Message req);

  CompletionStage<Message> processAsyncOn(Message req, Executor executor);

  Duration getTimeout();

  void setTimeout(Duration timeout);
}
