/*
 * Class annotation holding a discriminator string, kept at runtime for reflective lookup.
 */
package unnamed

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class SerialDiscriminator(
    val discriminator: String
)
