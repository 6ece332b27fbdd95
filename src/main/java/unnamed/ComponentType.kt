/*
 * Names seven UI component kinds as typed wrappers over the Int codes 0 to 6. The private
 * constructor limits callers to these constants, and toString maps each one to its name and any
 * other code to Unknown.
 */
package unnamed

@JvmInline
internal value class ComponentType private constructor(val raw: Int) {
    override fun toString(): String = when (this) {
        Button -> "Button"
        Checkbox -> "Checkbox"
        Switch -> "Switch"
        RadioButton -> "RadioButton"
        Tab -> "Tab"
        Image -> "Image"
        DropdownList -> "DropdownList"
        else -> "Unknown"
    }

    companion object {
        val Button: ComponentType = ComponentType(0)
        val Checkbox: ComponentType = ComponentType(1)
        val Switch: ComponentType = ComponentType(2)
        val RadioButton: ComponentType = ComponentType(3)
        val Tab: ComponentType = ComponentType(4)
        val Image: ComponentType = ComponentType(5)
        val DropdownList: ComponentType = ComponentType(6)
    }
}
