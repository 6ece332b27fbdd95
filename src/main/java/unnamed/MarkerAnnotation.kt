package unnamed

/**
 * Marker annotation that may not be applied to any target.
 */
@Target()
@MustBeDocumented
@Retention(AnnotationRetention.BINARY)
internal annotation class MarkerAnnotation
