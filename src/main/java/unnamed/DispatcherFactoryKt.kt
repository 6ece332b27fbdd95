package unnamed

@OptIn(ExperimentalCoroutinesApi::class)
fun Dispatchers.createDispatcher(threadCount: Int, dispatcherName: String): CoroutineDispatcher {
    // At most threadCount tasks run on this dispatcher at once.
    return Dispatchers.b().limitedParallelism(threadCount)
}
