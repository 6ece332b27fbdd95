/*
 * Gives scoped code its layout constraints, density and layout direction.
 */
package unnamed

interface DensityScope {

    val constraints: Constraints

    val density: Density

    val layoutDirection: LayoutDirection
}
