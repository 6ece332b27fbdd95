/*
 * Holds an id with an optional body and a flag marking that body as short.
 */
package unnamed

data class IdBody(val id: String, val body: String?, val isShortBody: Boolean)
