/*
 * Wraps a map of header names to value lists and prints it after a "Headers" prefix.
 */
package unnamed

class Headers2(values: Map<String, List<String>>) :
    npa(true, values), xw4 {

    override fun toString(): String {
        return "Headers ${a()}"
    }

}
