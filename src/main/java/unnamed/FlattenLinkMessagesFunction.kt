/*
 * Turns one list of link and message pairs into an observable that emits each pair in list order.
 */
package unnamed

import io.reactivex.Observable
import io.reactivex.ObservableSource
import kotlin.jvm.internal.Lambda

// Lambda: (List<Pair<String, Message>>) -> ObservableSource<Pair<String, Message>>
object FlattenLinkMessagesFunction : Lambda<ObservableSource<out Pair<String, Message>>>(1), Function1<List<Pair<String, Message>>, ObservableSource<out Pair<String, Message>>> {
    override fun invoke(it: List<Pair<String, Message>>): ObservableSource<out Pair<String, Message>> {
        // An empty list gives an observable that completes without emitting anything.
        return Observable.fromIterable(it)
    }
}
