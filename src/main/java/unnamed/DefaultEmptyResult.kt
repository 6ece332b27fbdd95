/*
 * Shared singleton ResultState that holds null as its value.
 */
package unnamed

object DefaultEmptyResult : ResultState<Any>(null)
