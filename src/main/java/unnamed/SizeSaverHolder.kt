/*
 * Declares a provided local whose default value is TimeMark.Default.
 */
package unnamed

val sizeSaver: ProvidableLocal<TimeMark> = localOf { TimeMark.Default }
