/*
 * Supplies the measure policy for a row. When arrangement and alignment are the defaults it reuses
 * one shared policy; otherwise it remembers a policy in the composer and rebuilds it only when
 * either input changes. packConstraints places main-axis and cross-axis bounds into a Constraints
 * value, through Constraints.b when prioritizing and the constructor otherwise.
 */
package unnamed

val DefaultRowMeasurePolicy: MeasurePolicy = RowMeasurePolicy(Arrangement.f(), Alignment.k())

fun packConstraints(
    isPrioritizing: Boolean,
    mainAxisMin: Int,
    crossAxisMin: Int,
    mainAxisMax: Int,
    crossAxisMax: Int,
): Constraints =
    if (isPrioritizing) {
        Constraints.b(
            mainAxisMin,
            mainAxisMax,
            crossAxisMin,
            crossAxisMax,
        )
    } else {
        Constraints(
            mainAxisMin,
            mainAxisMax,
            crossAxisMin,
            crossAxisMax,
        )
    }

fun rowMeasurePolicy(
    horizontalArrangement: Arrangement.e,
    verticalAlignment: Alignment.c,
    composer: Composer,
    changedFlags: Int,
): MeasurePolicy {
    // Trace start and end wrap the body only while a trace is running.
    if (isTraceInProgress()) {
        traceEventStart(-837807694, changedFlags, -1, "androidx.compose.foundation.layout.rowMeasurePolicy (Row.kt:122)")
    }
    val rowColumnMeasurePolicy: MeasurePolicy
    if (horizontalArrangement == Arrangement.f() && verticalAlignment == Alignment.k()) {
        composer.R(-849081669)
        composer.G()
        // The shared default needs no remembered slot.
        rowColumnMeasurePolicy = DefaultRowMeasurePolicy
    } else {
        composer.R(-849030798)
        // A parameter counts as changed when the caller's flags say so or the composer reports a new value.
        val invalid =
            (((changedFlags and 0xe) xor 6) > 4 && composer.Q(horizontalArrangement) || (changedFlags and 6) == 4) or
                (((changedFlags and 0x70) xor 0x30) > 32 && composer.Q(verticalAlignment) || (changedFlags and 0x30) == 32)
        var rememberedValue2 = composer.rememberedValue()
        // For example, changedFlags of 4 gives (4 xor 6) = 2, which is not above 4, but (4 and 6)
        // == 4, so the arrangement counts as changed without asking the composer. A rebuilt policy
        // is stored so later recompositions reuse it.
        if (invalid || rememberedValue2 === Composer.Empty) {
            rememberedValue2 = RowMeasurePolicy(horizontalArrangement, verticalAlignment)
            composer.updateRememberedValue(rememberedValue2)
        }
        rowColumnMeasurePolicy = rememberedValue2 as RowMeasurePolicy
        composer.G()
    }
    if (isTraceInProgress()) {
        traceEventEnd()
    }
    return rowColumnMeasurePolicy
}
