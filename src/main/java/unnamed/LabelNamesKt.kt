/*
 * Yields "starred" for a label whose flags are all set, otherwise its name.
 */
package unnamed

val Label.medusaLabelName: String
    get() = if (this.isAllFlagsSet()) "starred" else this.name
