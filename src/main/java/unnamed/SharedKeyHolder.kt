/*
 * Holds one DIContext, built once from TypeToken.Any and a new Any().
 */
package unnamed

internal object SharedKeyHolder {
    internal val defaultKey = DIContext(TypeToken.Any, Any())
}
