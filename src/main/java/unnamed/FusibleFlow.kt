package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * [Flow] that can be fused with other operators.
 */
public interface FusibleFlow<out T> : Flow<T> {

    /**
     * Returns a flow fused with the given context, capacity and buffer overflow strategy.
     */
    public fun fuse(context: CoroutineContext = EmptyCoroutineContext, capacity: Int = -3,
                    onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND): Flow<T>
}
