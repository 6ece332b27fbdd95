/*
 * Dp tween specs plus a helper that moves an Animatable to a target, taking its spec from the
 * interaction being entered, else from the one being left. Short and default specs share 120 ms;
 * medium runs 150 ms.
 */
package unnamed

val defaultSpec = TweenSpec<Dp>(
    durationMillis = 120,
    easing = DefaultEasing
)

val mediumSpec = TweenSpec<Dp>(
    durationMillis = 150,
    easing = CubicBezierEasing(0.4f, 0.0f, 0.6f, 1.0f)
)

val shortSpec = TweenSpec<Dp>(
    durationMillis = 120,
    easing = CubicBezierEasing(0.4f, 0.0f, 0.6f, 1.0f)
)

suspend fun Animatable<Dp, *>.animateForInteraction(
    target: Float, from: Interaction?, to: Interaction?,
) {
    val animSpec = when {
        to != null -> InteractionIndicationMapper.getHoverIndication(to)
        from != null -> InteractionIndicationMapper.getFocusIndication(from)
        else -> null
    }

    if (animSpec != null) {
        animateTo(Dp(target), animSpec)
    } else {
        // With both interactions null, the value jumps to the target without animating.
        snapTo(Dp(target))
    }
}
