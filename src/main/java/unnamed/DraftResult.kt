package unnamed

import io.reactivex.Observable

/** The answer to a draft request: DraftResponse under the name DraftService and its tasks use. */
typealias DraftResult = DraftResponse

/** A request's answer stream, as DraftService returns it. */
typealias ResultObservable<T> = Observable<T>
