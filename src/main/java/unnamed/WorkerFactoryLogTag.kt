/*
 * Holds the log tag for worker-factory messages, built once by WorkLogger.tagWithPrefix.
 */
package unnamed

internal object WorkerFactoryLogTag {
    val TAG: String = WorkLogger.tagWithPrefix("WorkerFactory")
}
