/*
 * Supplies a four-argument composable body whose only work is to open and close a composition
 * trace event while tracing is active. ComposeNavigatorSingletons wraps it once.
 */
package unnamed

internal object ComposeNavigatorLambda : LambdaBase(4), (BackStackEntry, EntryContentScope, Composer, Int) -> Unit {
    override fun invoke(navBackStackEntry: BackStackEntry, it: EntryContentScope, composer: Composer, changed: Int) {
        if (CompositionTracing.isTraceInProgress()) {
            // The numeric key here is the same one that ComposeNavigatorSingletons passes to
            // ComposableLambdas.create.
            CompositionTracing.traceEventStart(
                127448943,
                changed,
                -1,
                "androidx.navigation.compose.ComposableSingletons\$ComposeNavigatorKt.lambda-1.<anonymous> (ComposeNavigator.kt:59)",
            )
        }
        // This is checked again here, so no end event is sent when tracing is off.
        if (CompositionTracing.isTraceInProgress()) {
            CompositionTracing.traceEventEnd()
        }
    }
}
