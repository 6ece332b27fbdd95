/*
 * Runs a list of interceptors on one shared subject, with index pointing at the next interceptor
 * and -1 marking a finished run. execute starts over from the first interceptor, while proceedWith
 * swaps the subject and carries on from the current position. An interceptor that calls proceed
 * runs the rest of the interceptors nested inside itself, and the outer loop then finds index at
 * -1 and stops.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

class DebugPipelineContext<TSubject : Any, TContext : Any>(
    context: TContext,
    interceptors: List<suspend PipelineContext<TSubject, TContext>.(TSubject) -> Unit>,
    subject: TSubject,
    override val coroutineContext: CoroutineContext,
) : PipelineContext<TSubject, TContext>(context) {

    override var subject: TSubject = subject
    private val interceptors = interceptors
    private var index: Int = 0

    override suspend fun execute(subject: TSubject): TSubject {
        index = 0
        this.subject = subject
        return proceed()
    }

    override suspend fun proceedWith(subject: TSubject): TSubject {
        this.subject = subject
        return proceed()
    }

    override fun finish() {
        index = -1
    }

    override suspend fun proceed(): TSubject {
        val currentIndex = index
        return when {
            currentIndex < 0 -> subject // finished
            currentIndex >= interceptors.size -> {
                finish()
                subject
            }
            else -> proceedLoop()
        }
    }

    private suspend fun proceedLoop(): TSubject {
        while (index != -1 && index < interceptors.size) {
            // Index moves forward before the call, so a nested proceed starts at the next
            // interceptor and does not run this one again.
            val interceptor = interceptors[index++]
            interceptor(subject)
        }

        // Index is still valid only when the loop ran every interceptor. A value of -1 means a
        // nested call or finish() already ended the run.
        return if (index != -1) {
            finish()
            subject
        } else {
            subject
        }
    }
}
