/*
 * Named value whose toString quotes the name, for example Phase('layout').
 */
package unnamed

class Phase {
    val name: String

    constructor(name: String) {
        this.name = name
    }

    override fun toString(): String {
        return "Phase('$name')"
    }
}
