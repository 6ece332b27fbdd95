package unnamed

val maxFloat = Float.MAX_VALUE

// value goes into the high 32 bits, velocity into the low 32 bits
fun packFloats(value: Float, velocity: Float): PackedValueVelocity {
    val valueBits = value.toRawBits().toLong()
    val velocityBits = velocity.toRawBits().toLong()
    // The mask is needed because toLong sign-extends. For -1f, bits 0xBF800000 become
    // 0xFFFFFFFFBF800000, which would fill the value half with ones.
    return PackedValueVelocity((valueBits shl 32) or (velocityBits and 0xFFFF_FFFFL))
}
