/*
 * Two parameterless singleton states, idle and empty, under one sealed base.
 */
package unnamed

internal sealed class NoArgState : BaseState() {

    object IdleState : NoArgState()
    object EmptyState : NoArgState()
}
