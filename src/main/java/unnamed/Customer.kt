/*
 * Immutable customer record: numeric id, email, name and bundle list.
 */
package unnamed

data class Customer(val customerId: Long, val email: String, val name: String, val bundles: List<String>)
