/*
 * Declares an internal callback that receives a database, which may be null.
 */
package unnamed

internal interface ResultCallback2 {
    fun onResult(database: SqlDatabase?)
}
