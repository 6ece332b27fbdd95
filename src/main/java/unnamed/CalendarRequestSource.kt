package unnamed

/**
 * Lets callers read a request's Source without knowing its concrete type.
 */
interface CalendarRequestSource {
  val source: Source
}
