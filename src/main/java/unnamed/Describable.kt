/*
 * Declares a single read-only descriptor property for implementing types to expose.
 */
package unnamed

interface Describable {
    val descriptor: ClassifierDescriptor
}
