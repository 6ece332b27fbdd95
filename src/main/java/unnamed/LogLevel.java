package unnamed;

/**
 * The levels a {@link Logger} call is made at; each maps to the delegate method of the same name.
 */
public enum LogLevel {
  TRACE,
  DEBUG,
  INFO,
  WARN,
  ERROR
}
