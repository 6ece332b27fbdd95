/*
 * Three states: on, off, and indeterminate, which is neither on nor off.
 */
package unnamed

public enum class TriState {
    On,

    Off,

    Indeterminate
}
