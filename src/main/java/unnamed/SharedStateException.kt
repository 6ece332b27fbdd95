/*
 * Exception with one instance made in advance and exposed as a static Java field.
 */
package unnamed

class SharedStateException : Exception() {

    companion object {

        @JvmField
        val instance = SharedStateException()

    }

}
