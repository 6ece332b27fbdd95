/*
 * Holds one shared lambda, built once from ComposeNavigatorLambda under the key its trace uses.
 */
package unnamed

internal object ComposeNavigatorSingletons {
    val composableLambda: (BackStackEntry, EntryContentScope, Composer, Int) -> Unit =
        ComposableLambdas.create(127448943, false, ComposeNavigatorLambda)
}
