/*
 * Thrower whose throwError rethrows the given exception, so it never returns a value.
 */
package unnamed

class ExceptionThrower<T> : Thrower<T> {

    override suspend fun throwError(ex: ThrownException): T {
        throw ex
    }
}
