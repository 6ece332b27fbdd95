/*
 * Defines one top-level read-only string whose value is "Locale".
 */
package unnamed

val locale = "Locale"
