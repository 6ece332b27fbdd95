/*
 * Declares an abstract pipeline that runs a subject through processing within a fixed context,
 * acting as a session coroutine scope.
 */
package unnamed

public abstract class Pipeline<TSubject : Any, TContext : Any>(
    public val context: TContext
) : SessionCoroutineScope {
    public abstract suspend fun awaitResult(): TSubject

    public abstract suspend fun process(subject: TSubject): TSubject

    public abstract val subject: TSubject

    public abstract suspend fun execute(initial: TSubject): TSubject
}
