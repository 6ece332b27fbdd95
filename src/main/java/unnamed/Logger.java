package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Every log call is queued on one shared executor and forwarded from there to a lazily created
 * delegate, so the calling thread never runs the delegate's logging.
 */
public class Logger implements Logger3 {
  public final LoggerName logger;

  public final Lazy<Logger3> lazyDelegate;

  /**
   * One worker thread for all Logger instances, so events reach delegates in the order they were
   * submitted. The field is volatile so a replaced executor is seen by every thread.
   */
  public static volatile LoggingExecutor executor = new LoggingExecutor(Executors.newSingleThreadExecutor(new j9b().e("logger-%d").b()));

  public Logger(Callable<Logger3> delegatePopulator, String className) {
    // The populator is not run here; it runs on the first get(), which for log calls happens on
    // the executor thread.
    this.lazyDelegate = new Lazy<>(delegatePopulator);
    this.logger = LoggerFactory2.b(className);
  }

  public static LoggingExecutor getExecutor() {
    return executor;
  }

  /**
   * Produces "group:name-id", for example "main:worker-12".
   */
  public static String threadName(Thread thread) {
    return thread.getThreadGroup().getName() + ":" + thread.getName() + "-" + thread.getId();
  }

  @Override
  public String getName() {
    // Unlike the log methods, this creates the delegate on the calling thread if it does not exist
    // yet.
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
  public void o(String message, Throwable throwable) {
    logThrowable(message, throwable, LogLevel.WARN);
  }

  @Override
  public void a(String message, Throwable throwable) {
    logThrowable(message, throwable, LogLevel.ERROR);
  }

  @Override
  public void r(String message, Throwable throwable) {
    logThrowable(message, throwable, LogLevel.DEBUG);
  }

  @Override
  public void u(String msg) {
    log(LogLevel.TRACE, msg);
  }

  public void logInfo(String msg) {
    log(LogLevel.INFO, msg);
  }

  @Override
  public void s(String msg) {
    log(LogLevel.WARN, msg);
  }

  @Override
  public void b(String msg) {
    log(LogLevel.DEBUG, msg);
  }

  public void logError(String msg) {
    log(LogLevel.ERROR, msg);
  }

  @Override
  public void f(String msg, Object arg) {
    logWithArg(LogLevel.TRACE, msg, arg);
  }

  @Override
  public void l(String msg, Object arg) {
    logWithArg(LogLevel.DEBUG, msg, arg);
  }

  @Override
  public void c(String msg, Object arg) {
    logWithArg(LogLevel.INFO, msg, arg);
  }

  @Override
  public void d(String msg, Object arg) {
    logWithArg(LogLevel.WARN, msg, arg);
  }

  @Override
  public void g(String msg, Object arg1, Object arg2) {
    logWithTwoArgs(LogLevel.TRACE, msg, arg1, arg2);
  }

  @Override
  public void e(String msg, Object arg1, Object arg2) {
    logWithTwoArgs(LogLevel.DEBUG, msg, arg1, arg2);
  }

  public void warnWithTwoArgs(String msg, Object arg1, Object arg2) {
    logWithTwoArgs(LogLevel.WARN, msg, arg1, arg2);
  }

  @Override
  public void t(String msg, Object... argArray) {
    logWithVarArgs(LogLevel.TRACE, argArray, msg);
  }

  @Override
  public void m(String msg, Object... argArray) {
    logWithVarArgs(LogLevel.DEBUG, argArray, msg);
  }

  @Override
  public void i(String msg, Object... argArray) {
    logWithVarArgs(LogLevel.WARN, argArray, msg);
  }

  /**
   * Logs the throwable with an empty message.
   */
  public void logThrowableError(Throwable e) {
    logThrowable("", e, LogLevel.ERROR);
  }

  @Override
  public void h(LoggerName l, String msg, Throwable throwable) {
    logWithLoggerAndArg(l, LogLevel.TRACE, msg, throwable);
  }

  @Override
  public void j(LoggerName l, String msg, Throwable throwable) {
    logWithLoggerAndArg(l, LogLevel.DEBUG, msg, throwable);
  }

  @Override
  public void q(LoggerName l, String msg, Throwable throwable) {
    logWithLoggerAndArg(l, LogLevel.INFO, msg, throwable);
  }

  @Override
  public void v(LoggerName l, String msg, Throwable throwable) {
    logWithLoggerAndArg(l, LogLevel.WARN, msg, throwable);
  }

  @Override
  public void w(LoggerName l, String msg, Throwable throwable) {
    logWithLoggerAndArg(l, LogLevel.ERROR, msg, throwable);
  }

  /**
   * Waits at most 4000 ms and returns the executor's result, false if it had not terminated by
   * then.
   */
  public static boolean awaitExecutorTermination() throws Exception {
    return executor.awaitTermination(4000L, TimeUnit.MILLISECONDS);
  }

  public final void log(LogLevel logLevel, String message) {
    logWithLogger(this.logger, logLevel, message);
  }

  public final void logWithArg(LogLevel logLevel, String message, Object argument) {
    logWithLoggerAndArg(this.logger, logLevel, message, argument);
  }

  public final void logWithTwoArgs(LogLevel logLevel, String message, Object arg1, Object arg2) {
    logWithLoggerAndTwoArgs(this.logger, logLevel, message, arg1, arg2);
  }

  public final void logWithVarArgs(LogLevel logLevel, Object[] arguments, String message) {
    logWithLoggerAndVarArgs(this.logger, logLevel, arguments, message);
  }

  public final void logWithLogger(LoggerName l, LogLevel logLevel, String message) {
    logOnExecutor(l, message, null, logLevel);
  }

  public final void logWithLoggerAndArg(LoggerName l, LogLevel logLevel, String message, Object arg) {
    // The caller is captured before the hand-off, because on the executor currentThread() would be
    // the worker thread.
    Thread thread = Thread.currentThread();
    executor.execute(() -> {
      // The record is built on the worker thread, so the arguments are read when the task runs,
      // not when the call was made.
      re4 record = zy6.i(message, arg);
      logRecord(this, l, logLevel, record, thread);
    });
  }

  public final void logWithLoggerAndTwoArgs(LoggerName l, LogLevel logLevel, String message, Object arg1, Object arg2) {
    Thread thread = Thread.currentThread();
    executor.execute(() -> {
      re4 record = zy6.j(message, arg1, arg2);
      logRecord(this, l, logLevel, record, thread);
    });
  }

  public final void logWithLoggerAndVarArgs(LoggerName l, LogLevel logLevel, Object[] arguments, String message) {
    Thread thread = Thread.currentThread();
    executor.execute(() -> {
      re4 record = zy6.a(message, arguments);
      logRecord(this, l, logLevel, record, thread);
    });
  }

  public static void logRecord(final Logger logger, final LoggerName logger2, 
   final LogLevel level, final re4 record, final Thread thread) {
    logger.logEvent(logger2, level, record, thread);
  }

  public final void logOnExecutor(final LoggerName l, final String message, final Throwable throwable, final LogLevel level) {
    final Thread thread = Thread.currentThread();
    executor.execute(() -> logMessage(this, l, message, throwable, level, thread));
  }

  public final void logThrowable(String message, Throwable throwable, LogLevel logLevel) {
    logOnExecutor(this.logger, message, throwable, logLevel);
  }

  public static void logMessage(final Logger logger, final LoggerName logger2, 
   final String message, final Throwable throwable, final LogLevel level, final Thread thread) {
    logger.dispatchEvent(logger2, message, throwable, level, thread);
  }

  /**
   * b() and c() supply the message and throwable slots of dispatchEvent.
   */
  public final void logEvent(LoggerName l, LogLevel logLevel, re4 record, Thread thread) {
    dispatchEvent(l, record.b(), record.c(), logLevel, thread);
  }

  public final void dispatchEvent(LoggerName l, String msg, Throwable throwable, LogLevel logLevel, Thread thread) {
    // Falls back to this logger's own name; any other name gets this one attached.
    if (l == null) {
      l = this.logger;
    } else if (!l.equals(this.logger)) {
      l.l0(this.logger);
    }
    // Stored under "thread" before the delegate is called, so it describes the thread that made
    // the log call.
    bj6.c("thread", threadName(thread));
    // A level not listed here is not logged.
    switch (logLevel) {
      case TRACE:
        this.lazyDelegate.get().h(l, msg, throwable);
        break;
      case DEBUG:
        this.lazyDelegate.get().j(l, msg, throwable);
        break;
      case INFO:
        this.lazyDelegate.get().q(l, msg, throwable);
        break;
      case WARN:
        this.lazyDelegate.get().v(l, msg, throwable);
        break;
      case ERROR:
        this.lazyDelegate.get().w(l, msg, throwable);
        break;
    }
  }
}
