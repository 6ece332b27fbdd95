/*
 * Declares a lock taking an optional owner token, with a non-blocking tryLock, a suspending lock
 * and an unlock.
 */
package unnamed

interface Mutex {
    fun getIsLocked(): Boolean

    fun tryLock(owner: Any? = null): Boolean

    suspend fun lock(owner: Any? = null): Unit

    fun unlock(owner: Any? = null): Unit
}
