/*
 * Three input modes: the default, accepting user input, or preventing it.
 */
package unnamed

internal enum class InputMode {
    Default,
    UserInput,
    PreventUserInput
}
