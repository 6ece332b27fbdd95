/*
 * Abstract time source whose subclasses report the current time in nanoseconds.
 */
package unnamed

abstract class NanoClock {
  abstract fun nowNanos(): Long
}
