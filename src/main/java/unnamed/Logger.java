/*
 * Implements the slf4j Logger interface over a delegate built from a Callable, with the logging
 * itself done on a background executor. Each logging overload funnels into a marker-taking method
 * that captures the calling thread and submits a task to the static executor shared by all
 * instances. The task formats any arguments with MessageFormatter, and dispatchEvent settles the
 * marker, puts the caller's thread name in the MDC and calls the delegate's method for the level.
 * getName and the enabled checks skip the executor and query the delegate on the caller's thread.
 */
package unnamed;

import com.google.common.util.concurrent.ThreadFactoryBuilder;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import org.slf4j.MDC;
import org.slf4j.Marker;
import org.slf4j.MarkerFactory;
import org.slf4j.helpers.FormattingTuple;
import org.slf4j.helpers.MessageFormatter;

public class Logger implements org.slf4j.Logger {
  /**
   * Built from className in the constructor; dispatchEvent makes every record carry it, either as
   * the record's own marker or added to the caller's marker.
   */
  public final Marker marker;

  /**
   * All delegate access goes through get() on this holder, which is given delegatePopulator
   * instead of a ready delegate.
   */
  public final Lazy<org.slf4j.Logger> lazyDelegate;

  /**
   * Static and volatile, so every Logger instance submits to whatever executor is assigned here,
   * and a replacement is seen by all threads; the thread factory names its threads logger-0,
   * logger-1 and so on.
   */
  public static volatile LoggingExecutor executor = new LoggingExecutor(Executors.newSingleThreadExecutor(new ThreadFactoryBuilder().setNameFormat("logger-%d").build()));

  public Logger(Callable<org.slf4j.Logger> delegatePopulator, String className) {
    this.lazyDelegate = new Lazy<>(delegatePopulator);
    // className only names the marker; getName reports the delegate's name instead.
    this.marker = MarkerFactory.getMarker(className);
  }

  public static LoggingExecutor getExecutor() {
    return executor;
  }

  /**
   * Produces "group:name-id", for example "main:worker-12"; a thread that has ended by the time its
   * line is written has no group any more, and gets ":name-id".
   */
  public static String threadName(Thread thread) {
    ThreadGroup group = thread.getThreadGroup();
    return (group == null ? "" : group.getName()) + ":" + thread.getName() + "-" + thread.getId();
  }

  @Override
  public String getName() {
    // Unlike the logging calls, name and level queries run synchronously on the caller's thread
    // against the delegate.
    return this.lazyDelegate.get().getName();
  }

  @Override
  public boolean isTraceEnabled() {
    return this.lazyDelegate.get().isTraceEnabled();
  }

  @Override
  public boolean isDebugEnabled() {
    return this.lazyDelegate.get().isDebugEnabled();
  }

  @Override
  public void warn(String message, Throwable throwable) {
    // Calls that take a Throwable skip formatting: the message and throwable reach dispatchEvent
    // unchanged through logOnExecutor.
    logThrowable(message, throwable, LogLevel.WARN);
  }

  @Override
  public void error(String message, Throwable throwable) {
    logThrowable(message, throwable, LogLevel.ERROR);
  }

  @Override
  public void debug(String message, Throwable throwable) {
    logThrowable(message, throwable, LogLevel.DEBUG);
  }

  @Override
  public void trace(String msg) {
    // Plain-message calls at every level go through log with no formatting step, so a literal {}
    // stays in the text.
    log(LogLevel.TRACE, msg);
  }

  public void logInfo(String msg) {
    log(LogLevel.INFO, msg);
  }

  /**
   * The same as logInfo, under the name most callers use.
   */
  public void log(String msg) {
    log(LogLevel.INFO, msg);
  }

  @Override
  public void warn(String msg) {
    log(LogLevel.WARN, msg);
  }

  @Override
  public void debug(String msg) {
    log(LogLevel.DEBUG, msg);
  }

  public void logError(String msg) {
    log(LogLevel.ERROR, msg);
  }

  @Override
  public void trace(String msg, Object arg) {
    logWithArg(LogLevel.TRACE, msg, arg);
  }

  @Override
  public void debug(String msg, Object arg) {
    logWithArg(LogLevel.DEBUG, msg, arg);
  }

  @Override
  public void info(String msg, Object arg) {
    logWithArg(LogLevel.INFO, msg, arg);
  }

  @Override
  public void warn(String msg, Object arg) {
    logWithArg(LogLevel.WARN, msg, arg);
  }

  @Override
  public void trace(String msg, Object arg1, Object arg2) {
    logWithTwoArgs(LogLevel.TRACE, msg, arg1, arg2);
  }

  @Override
  public void debug(String msg, Object arg1, Object arg2) {
    logWithTwoArgs(LogLevel.DEBUG, msg, arg1, arg2);
  }

  /**
   * Same route as warn(String, Object, Object).
   */
  public void warnWithTwoArgs(String msg, Object arg1, Object arg2) {
    logWithTwoArgs(LogLevel.WARN, msg, arg1, arg2);
  }

  @Override
  public void trace(String msg, Object... argArray) {
    logWithVarArgs(LogLevel.TRACE, argArray, msg);
  }

  @Override
  public void debug(String msg, Object... argArray) {
    logWithVarArgs(LogLevel.DEBUG, argArray, msg);
  }

  @Override
  public void warn(String msg, Object... argArray) {
    logWithVarArgs(LogLevel.WARN, argArray, msg);
  }

  /**
   * The message is the empty string, so the throwable is all the delegate gets to describe the
   * error.
   */
  public void logThrowableError(Throwable e) {
    logThrowable("", e, LogLevel.ERROR);
  }

  @Override
  public void trace(Marker marker, String msg, Throwable throwable) {
    // The throwable is passed as the one formatting argument, not as a throwable, so
    // MessageFormatter decides whether it ends up as the record's throwable or in the message
    // text.
    logWithMarkerAndArg(marker, LogLevel.TRACE, msg, throwable);
  }

  @Override
  public void debug(Marker marker, String msg, Throwable throwable) {
    logWithMarkerAndArg(marker, LogLevel.DEBUG, msg, throwable);
  }

  @Override
  public void info(Marker marker, String msg, Throwable throwable) {
    logWithMarkerAndArg(marker, LogLevel.INFO, msg, throwable);
  }

  @Override
  public void warn(Marker marker, String msg, Throwable throwable) {
    logWithMarkerAndArg(marker, LogLevel.WARN, msg, throwable);
  }

  @Override
  public void error(Marker marker, String msg, Throwable throwable) {
    logWithMarkerAndArg(marker, LogLevel.ERROR, msg, throwable);
  }

  /**
   * Waits at most 4000 ms on the shared executor and returns its awaitTermination result.
   */
  public static boolean awaitExecutorTermination() throws Exception {
    return executor.awaitTermination(4000L, TimeUnit.MILLISECONDS);
  }

  /**
   * These four fill in this logger's own marker and forward to the marker-taking methods, which
   * the Marker overloads of the interface call directly.
   */
  public final void log(LogLevel logLevel, String message) {
    logWithMarker(this.marker, logLevel, message);
  }

  public final void logWithArg(LogLevel logLevel, String message, Object argument) {
    logWithMarkerAndArg(this.marker, logLevel, message, argument);
  }

  public final void logWithTwoArgs(LogLevel logLevel, String message, Object arg1, Object arg2) {
    logWithMarkerAndTwoArgs(this.marker, logLevel, message, arg1, arg2);
  }

  public final void logWithVarArgs(LogLevel logLevel, Object[] arguments, String message) {
    logWithMarkerAndVarArgs(this.marker, logLevel, arguments, message);
  }

  /**
   * Without arguments there is nothing to format, so the raw message goes to logOnExecutor with a
   * null throwable.
   */
  public final void logWithMarker(Marker marker, LogLevel logLevel, String message) {
    logOnExecutor(marker, message, null, logLevel);
  }

  public final void logWithMarkerAndArg(Marker marker, LogLevel logLevel, String message, Object arg) {
    // Captured before submission because inside the task Thread.currentThread() would be the
    // executor's thread; dispatchEvent writes this one into the MDC.
    Thread thread = Thread.currentThread();
    executor.execute(() -> {
      // Formatting runs in the task, so the argument is read only when the executor reaches it,
      // and a mutable argument changed after the call is logged as changed. Example:
      // format("id={}", 7) yields message "id=7".
      FormattingTuple record = MessageFormatter.format(message, arg);
      logRecord(this, marker, logLevel, record, thread);
    });
  }

  public final void logWithMarkerAndTwoArgs(Marker marker, LogLevel logLevel, String message, Object arg1, Object arg2) {
    Thread thread = Thread.currentThread();
    // Two arguments fill the first two {} placeholders in order; for example "{} of {}" with 3 and
    // 5 gives "3 of 5".
    executor.execute(() -> {
      FormattingTuple record = MessageFormatter.format(message, arg1, arg2);
      logRecord(this, marker, logLevel, record, thread);
    });
  }

  public final void logWithMarkerAndVarArgs(Marker marker, LogLevel logLevel, Object[] arguments, String message) {
    Thread thread = Thread.currentThread();
    executor.execute(() -> {
      // The array is not copied before submission, so changes the caller makes to it before the
      // task runs show in the output.
      FormattingTuple record = MessageFormatter.arrayFormat(message, arguments);
      logRecord(this, marker, logLevel, record, thread);
    });
  }

  /**
   * Static bridge used by the formatting tasks to reach logEvent on the given logger.
   */
  public static void logRecord(final Logger logger, final Marker marker, 
   final LogLevel level, final FormattingTuple record, final Thread thread) {
    logger.logEvent(marker, level, record, thread);
  }

  /**
   * Endpoint for calls with no formatting arguments; the task reaches dispatchEvent through
   * logMessage with the captured caller thread.
   */
  public final void logOnExecutor(final Marker marker, final String message, final Throwable throwable, final LogLevel level) {
    final Thread thread = Thread.currentThread();
    executor.execute(() -> logMessage(this, marker, message, throwable, level, thread));
  }

  public final void logThrowable(String message, Throwable throwable, LogLevel logLevel) {
    logOnExecutor(this.marker, message, throwable, logLevel);
  }

  public static void logMessage(final Logger logger, final Marker marker, 
   final String message, final Throwable throwable, final LogLevel level, final Thread thread) {
    logger.dispatchEvent(marker, message, throwable, level, thread);
  }

  /**
   * getMessage() and getThrowable() supply the message and throwable slots of dispatchEvent.
   */
  public final void logEvent(Marker marker, LogLevel logLevel, FormattingTuple record, Thread thread) {
    dispatchEvent(marker, record.getMessage(), record.getThrowable(), logLevel, thread);
  }

  public final void dispatchEvent(Marker marker, String msg, Throwable throwable, LogLevel logLevel, Thread thread) {
    // Falls back to this logger's own name; any other name gets this one attached.
    if (marker == null) {
      marker = this.marker;
    } else if (!marker.equals(this.marker)) {
      // add modifies the caller's marker object itself, so it keeps this logger's marker as a
      // reference after the call returns.
      marker.add(this.marker);
    }
    // The MDC is per thread, so the key is set on the executor thread where the delegate runs;
    // nothing here removes it, and the next dispatch overwrites it.
    MDC.put("thread", threadName(thread));
    // Switching on a null level throws NullPointerException inside the task, not in the caller.
    switch (logLevel) {
      case TRACE:
        // Each branch passes the throwable, possibly null, to the delegate's Marker, String,
        // Throwable overload.
        this.lazyDelegate.get().trace(marker, msg, throwable);
        break;
      case DEBUG:
        this.lazyDelegate.get().debug(marker, msg, throwable);
        break;
      case INFO:
        this.lazyDelegate.get().info(marker, msg, throwable);
        break;
      case WARN:
        this.lazyDelegate.get().warn(marker, msg, throwable);
        break;
      case ERROR:
        this.lazyDelegate.get().error(marker, msg, throwable);
        break;
    }
  }

  // The rest of org.slf4j.Logger, routed through the same executor as the calls above.

  @Override
  public boolean isTraceEnabled(Marker marker) {
    return this.lazyDelegate.get().isTraceEnabled(marker);
  }

  @Override
  public boolean isDebugEnabled(Marker marker) {
    return this.lazyDelegate.get().isDebugEnabled(marker);
  }

  @Override
  public boolean isInfoEnabled() {
    return this.lazyDelegate.get().isInfoEnabled();
  }

  @Override
  public boolean isInfoEnabled(Marker marker) {
    return this.lazyDelegate.get().isInfoEnabled(marker);
  }

  @Override
  public boolean isWarnEnabled() {
    return this.lazyDelegate.get().isWarnEnabled();
  }

  @Override
  public boolean isWarnEnabled(Marker marker) {
    return this.lazyDelegate.get().isWarnEnabled(marker);
  }

  @Override
  public boolean isErrorEnabled() {
    return this.lazyDelegate.get().isErrorEnabled();
  }

  @Override
  public boolean isErrorEnabled(Marker marker) {
    return this.lazyDelegate.get().isErrorEnabled(marker);
  }

  @Override
  public void trace(String msg, Throwable t) {
    // Throwable overloads of every level share the logThrowable route.
    logThrowable(msg, t, LogLevel.TRACE);
  }

  @Override
  public void info(String msg) {
    log(LogLevel.INFO, msg);
  }

  @Override
  public void info(String msg, Object arg1, Object arg2) {
    logWithTwoArgs(LogLevel.INFO, msg, arg1, arg2);
  }

  /**
   * logWithVarArgs takes the array before the message, the reverse of the interface order.
   */
  @Override
  public void info(String msg, Object... arguments) {
    logWithVarArgs(LogLevel.INFO, arguments, msg);
  }

  @Override
  public void info(String msg, Throwable t) {
    logThrowable(msg, t, LogLevel.INFO);
  }

  @Override
  public void warn(String msg, Object arg1, Object arg2) {
    logWithTwoArgs(LogLevel.WARN, msg, arg1, arg2);
  }

  @Override
  public void error(String msg) {
    log(LogLevel.ERROR, msg);
  }

  @Override
  public void error(String msg, Object arg) {
    logWithArg(LogLevel.ERROR, msg, arg);
  }

  @Override
  public void error(String msg, Object arg1, Object arg2) {
    logWithTwoArgs(LogLevel.ERROR, msg, arg1, arg2);
  }

  @Override
  public void error(String msg, Object... arguments) {
    logWithVarArgs(LogLevel.ERROR, arguments, msg);
  }

  /**
   * Caller markers pass through unchanged to the shared methods; dispatchEvent attaches this
   * logger's marker later.
   */
  @Override
  public void trace(Marker marker, String msg) {
    logWithMarker(marker, LogLevel.TRACE, msg);
  }

  @Override
  public void trace(Marker marker, String msg, Object arg) {
    logWithMarkerAndArg(marker, LogLevel.TRACE, msg, arg);
  }

  @Override
  public void trace(Marker marker, String msg, Object arg1, Object arg2) {
    logWithMarkerAndTwoArgs(marker, LogLevel.TRACE, msg, arg1, arg2);
  }

  @Override
  public void trace(Marker marker, String msg, Object... arguments) {
    logWithMarkerAndVarArgs(marker, LogLevel.TRACE, arguments, msg);
  }

  @Override
  public void debug(Marker marker, String msg) {
    logWithMarker(marker, LogLevel.DEBUG, msg);
  }

  @Override
  public void debug(Marker marker, String msg, Object arg) {
    logWithMarkerAndArg(marker, LogLevel.DEBUG, msg, arg);
  }

  @Override
  public void debug(Marker marker, String msg, Object arg1, Object arg2) {
    logWithMarkerAndTwoArgs(marker, LogLevel.DEBUG, msg, arg1, arg2);
  }

  @Override
  public void debug(Marker marker, String msg, Object... arguments) {
    logWithMarkerAndVarArgs(marker, LogLevel.DEBUG, arguments, msg);
  }

  @Override
  public void info(Marker marker, String msg) {
    logWithMarker(marker, LogLevel.INFO, msg);
  }

  @Override
  public void info(Marker marker, String msg, Object arg) {
    logWithMarkerAndArg(marker, LogLevel.INFO, msg, arg);
  }

  @Override
  public void info(Marker marker, String msg, Object arg1, Object arg2) {
    logWithMarkerAndTwoArgs(marker, LogLevel.INFO, msg, arg1, arg2);
  }

  @Override
  public void info(Marker marker, String msg, Object... arguments) {
    logWithMarkerAndVarArgs(marker, LogLevel.INFO, arguments, msg);
  }

  @Override
  public void warn(Marker marker, String msg) {
    logWithMarker(marker, LogLevel.WARN, msg);
  }

  @Override
  public void warn(Marker marker, String msg, Object arg) {
    logWithMarkerAndArg(marker, LogLevel.WARN, msg, arg);
  }

  @Override
  public void warn(Marker marker, String msg, Object arg1, Object arg2) {
    logWithMarkerAndTwoArgs(marker, LogLevel.WARN, msg, arg1, arg2);
  }

  @Override
  public void warn(Marker marker, String msg, Object... arguments) {
    logWithMarkerAndVarArgs(marker, LogLevel.WARN, arguments, msg);
  }

  @Override
  public void error(Marker marker, String msg) {
    logWithMarker(marker, LogLevel.ERROR, msg);
  }

  @Override
  public void error(Marker marker, String msg, Object arg) {
    logWithMarkerAndArg(marker, LogLevel.ERROR, msg, arg);
  }

  @Override
  public void error(Marker marker, String msg, Object arg1, Object arg2) {
    logWithMarkerAndTwoArgs(marker, LogLevel.ERROR, msg, arg1, arg2);
  }

  @Override
  public void error(Marker marker, String msg, Object... arguments) {
    logWithMarkerAndVarArgs(marker, LogLevel.ERROR, arguments, msg);
  }
}
