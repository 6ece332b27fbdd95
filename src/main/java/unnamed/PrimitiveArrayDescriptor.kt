/*
 * Makes a() return the primitive descriptor's a() result plus "Array", so "X" becomes "XArray".
 */
package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor

class PrimitiveArrayDescriptor(primitive: SerialDescriptor) : t86(primitive) {

    private val arrayName = "${primitive.a()}Array"

    override fun a(): String = arrayName

}
