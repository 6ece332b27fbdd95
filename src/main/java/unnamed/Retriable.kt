package unnamed

/** A screen that can run its last failed request again (the Retry of LoginErrorDialogFragment). */
interface Retriable {
    fun retry()
}
