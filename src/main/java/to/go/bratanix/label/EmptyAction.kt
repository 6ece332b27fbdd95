package to.go.bratanix.label

/** No-op callback. */
internal object EmptyAction : () -> Unit {
    /**
     * Passed as the done callback when editing an existing label.
     */
    override fun invoke() {
        // intentional no-op
    }
}
