package unnamed

/**
 * Base class for [CoroutineContext.Element] implementations.
 */
public abstract class AbstractContextElement(public override val key: CoroutineContext.Key<*>) : CoroutineContext.Element
