/*
 * Chooses the pipeline: debug mode builds a DebugPipelineContext that also receives
 * coroutineContext, and otherwise a DefaultPipelineContext is built without it.
 */
package unnamed

import kotlin.coroutines.Continuation

fun <TSubject : Any, TContext : Any> createInterceptorPipeline(
    context: TContext,
    interceptors: List<TriFunction<Pipeline<TSubject, TContext>, TSubject, Continuation<Unit>, Any?>>,
    subject: TSubject,
    coroutineContext: CoroutineContext,
    debugMode: Boolean
): Pipeline<TSubject, TContext> {
    return if (debugMode) {
        DebugPipelineContext(context, interceptors, subject, coroutineContext)
    } else {
        DefaultPipelineContext(subject, context, interceptors)
    }
}
