package unnamed

import io.reactivex.functions.Action
import io.reactivex.disposables.SerialDisposable
import io.reactivex.disposables.CompositeDisposable
import to.go.bratanix.BaseActivity
import to.go.bratanix.BaseDialogFragment
import to.go.bratanix.BaseFragment
import io.reactivex.Observable
import io.reactivex.Flowable
import io.reactivex.disposables.Disposable

/**
 * Holds the subscription that [subscribe] makes in this composite only while it runs: [subscribe] puts the action it
 * is given at its source's end (doFinally), and that takes the subscription out again, so finished ones don't pile up.
 */
fun CompositeDisposable.addWhileRunning(subscribe: (ended: Action) -> Disposable) {
    val holder = SerialDisposable().also { add(it) }
    holder.set(subscribe(Action { delete(holder) }))
}

fun Disposable.addToActivity(baseActivity: BaseActivity) {
    baseActivity.addDisposable(this)
}

fun Disposable.addToDialogFragment(baseDialogFragment: BaseDialogFragment) {
    baseDialogFragment.addDisposable(this)
}

fun Disposable.addToFragment(baseFragment: BaseFragment) {
    baseFragment.addDisposable(this)
}

/**
 * Maps every item with [mapper] and drops the items it maps to null.
 */
fun <T : Any, R : Any> Flowable<T>.mapOptional(mapper: (T) -> R?): Flowable<R> {
    return map { value ->
        val mapped = mapper(value)
        // A null result becomes None so it can travel as an item; only Some items pass the class
        // step below, so the cast after it holds.
        if (mapped == null) PendoResult.None else PendoResult.Some(mapped)
    }
            .ofType(PendoResult.Some::class.java)
            .map { some -> some.value as R }
}

/**
 * Maps every item with [mapper] and drops the items it maps to null.
 */
fun <T : Any, R : Any> Observable<T>.mapOptionalFlowable(mapper: (T) -> R?): Observable<R> {
    return map { value ->
        val mapped = mapper(value)
        // Same wrapping as in mapOptional; the cast after the Some step relies on it.
        if (mapped == null) PendoResult.None else PendoResult.Some(mapped)
    }
            .ofType(PendoResult.Some::class.java)
            .map { some -> some.value as R }
}
