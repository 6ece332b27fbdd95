package unnamed

/**
 * Provides default implementations for weight and alignment modifiers.
 */
object WeightAlignModifiers : ModifierProvider by DefaultModifierProvider, ModifierScope
