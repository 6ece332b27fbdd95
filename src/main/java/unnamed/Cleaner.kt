/*
 * Contract for removing all stored files at once or a single file by name.
 */
package unnamed

interface Cleaner {
    fun clearAll()
    fun delete(fileName: String)
}
