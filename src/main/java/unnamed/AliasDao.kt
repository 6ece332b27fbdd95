package unnamed

import io.reactivex.Observable
import io.reactivex.Single

/**
 * The account's sender aliases as the server last sent them (the Alias table).
 */
abstract class AliasDao {
    abstract fun upsert(aliases: List<AliasItem>)

    abstract fun observeAll(): Single<List<AliasItem>>

    /** Emits the stored aliases now and again after each change to them. */
    abstract fun observeAllChanges(): Observable<List<AliasItem>>

    abstract val all: List<AliasItem>
}
