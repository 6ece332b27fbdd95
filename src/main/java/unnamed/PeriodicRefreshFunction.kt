/*
 * Chooses a refresh tick stream from the app's foreground state and the held category.
 */
package unnamed

import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Lambda
import io.reactivex.Observable

class PeriodicRefreshFunction(
    private val category: ThreadCategory
) : Lambda<Observable<Long>>(1), Function1<BackgroundMonitor.AppState, Observable<Long>> {
    override fun invoke(bgState: BackgroundMonitor.AppState): Observable<Long> {
        // Ticks every minute only while in the foreground with a category selected
        return if (bgState != BackgroundMonitor.AppState.BACKGROUND && category != ThreadCategory.NONE) {
            // Initial delay 0 fires the first tick at once, then one per minute; the empty branch
            // completes straight away with no ticks.
            Observable.interval(0L, 1L, TimeUnit.MINUTES)
        } else {
            Observable.empty()
        }
    }
}
