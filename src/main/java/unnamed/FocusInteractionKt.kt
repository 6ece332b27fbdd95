/*
 * Turns an InteractionSource's Focus and Unfocus interactions into Compose State, restarting
 * tracking whenever the source changes.
 */
package unnamed

@Composable
fun InteractionSource.collectIsFocusedAsState(): State<Boolean> {
    val isFocused = remember { mutableStateOf(false) }
    LaunchedEffect(this) {
        val list = mutableListOf<FocusInteraction.Focus>()
        interactions.collect { interaction ->
            when (interaction) {
                is FocusInteraction.Focus -> {
                    list.add(interaction)
                }
                is FocusInteraction.Unfocus -> {
                    // Unfocus removes its paired Focus, so the state stays true until every Focus
                    // is matched.
                    list.remove(interaction.focus)
                }
            }
            isFocused.value = list.isNotEmpty()
        }
    }
    return isFocused
}
