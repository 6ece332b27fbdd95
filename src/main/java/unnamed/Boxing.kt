/*
 * Helpers that box primitives; the float, int and long versions build a new wrapper object on
 * every call.
 */
package unnamed

/**
 * The nullable return type is what makes the compiler box the value here.
 */
internal fun boxBoolean(primitive: Boolean): Boolean? = primitive

@Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN")
internal fun boxFloat(primitive: Float): java.lang.Float = java.lang.Float(primitive)

@Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN")
internal fun boxInt(primitive: Int): java.lang.Integer = java.lang.Integer(primitive)

@Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN")
internal fun boxLong(primitive: Long): java.lang.Long = java.lang.Long(primitive)
