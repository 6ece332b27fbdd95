/*
 * Three focus states for an input: focused, or unfocused and split by whether it is empty.
 */
package unnamed

internal enum class FocusState {
    Focused,
    UnfocusedEmpty,
    UnfocusedNotEmpty
}
