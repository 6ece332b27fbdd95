/*
 * Memberless singleton whose one instance carries no state or behavior.
 */
package unnamed

object Placeholder
