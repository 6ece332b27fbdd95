/*
 * Adds asConverterFactory to toa, wrapping the receiver through i2a.a and ir3.
 */
package unnamed

fun toa.asConverterFactory(contentType: lt6): e42.a {
    return ir3(contentType, i2a.a(this))
}
