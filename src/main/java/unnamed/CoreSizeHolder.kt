/*
 * Builds one Density from DensityFactory with 1f, 1f; every call returns that instance.
 */
package unnamed

private val DEFAULT_SIZE: Density = DensityFactory.create(1f, 1f)

fun getDefaultSize(): Density = DEFAULT_SIZE
