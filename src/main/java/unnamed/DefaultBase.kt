/*
 * Exposes the base class as an open type for subclassing, adding nothing.
 */
package unnamed

open class DefaultBase : xpa()
