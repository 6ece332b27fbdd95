@file:JvmName("SharedStateHolder")

package unnamed

/**
 * With no value provided, a new SharedState comes from this lambda.
 */
val LocalSharedState: ProvidableLocal<SharedState> = localOf { SharedState() }
