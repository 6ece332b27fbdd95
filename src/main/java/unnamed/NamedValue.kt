/*
 * Model holding one nullable string value that only the class itself can set.
 */
package unnamed

class NamedValue : BaseModel() {
    companion object

    var value: String? = null
        private set
}
