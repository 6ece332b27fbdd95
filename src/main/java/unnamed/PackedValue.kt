package unnamed

// Inline wrapper around a packed int value.
@JvmInline
public value class PackedValue(public val packedValue: Int)
