/*
 * Runtime-retained marker annotation for type uses and classes, readable by reflection.
 */
package unnamed

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.TYPE, AnnotationTarget.CLASS)
annotation class TypeUseMarker
