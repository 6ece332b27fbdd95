/*
 * Maps true to SwitchState.On and false to SwitchState.Off.
 */
package unnamed

fun toSwitchState(value: Boolean): SwitchState {
    return if (value) {
        SwitchState.On
    } else {
        SwitchState.Off
    }
}
