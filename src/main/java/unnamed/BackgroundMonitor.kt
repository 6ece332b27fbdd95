package unnamed

import android.app.Activity
import android.app.Application
import android.os.Bundle
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject

/**
 * Whether the app is in the foreground (some activity started) or in the background, fed by the
 * activity lifecycle callbacks it is registered for. A process started without an activity (a
 * push, a scheduled job) starts in the background.
 */
class BackgroundMonitor : Application.ActivityLifecycleCallbacks {

    enum class AppState { FOREGROUND, BACKGROUND }

    companion object {
        val logger = LoggerFactory.getLogger(BackgroundMonitor::class.java, "background-monitor")

        /** How long the app must stay in the background before [onBackgroundDelayed] listeners run. */
        private const val BACKGROUND_DELAY_SECONDS = 10L
    }

    private var startedActivities = 0
    private val states = BehaviorSubject.createDefault(AppState.BACKGROUND)

    /** The current state first, then each change. */
    fun observeState(): Observable<AppState> = states.distinctUntilChanged()

    fun observeState(callback: (AppState) -> Unit): Disposable =
        observeState().subscribe(NonNullAppStateCallback(callback)::invoke)

    fun isForeground(): Boolean = states.value == AppState.FOREGROUND

    /** Runs [listener] each time the app comes to the foreground (and at once if it is there). */
    fun addOnForegroundListener(listener: () -> Unit): Disposable =
        observeState().filter(IsForegroundState::invoke).subscribe(ForwardAppStateCallback(listener)::invoke)

    /** Runs [listener] each time the app goes to the background. */
    fun addBackgroundListener(listener: () -> Unit): Disposable =
        observeState().filter(IsBackgroundState::invoke).subscribe(ForwardAppStateCallbackTwo(listener)::invoke)

    /** Runs [listener] once the app has stayed in the background for a while. */
    fun onBackgroundDelayed(listener: () -> Unit): Disposable =
        observeState()
            .switchMap(AppStateMapper(DelayedBackgroundState(BACKGROUND_DELAY_SECONDS))::invoke)
            .filter(IsBackgroundState::invoke)
            .subscribe(ForwardAppStateCallbackThree(listener)::invoke)

    /**
     * Runs the work [completable] gives each time the app comes to the foreground, and stops it
     * once the app has stayed [delaySeconds] in the background.
     */
    fun afterDelay(delaySeconds: Long, completable: () -> Completable): Completable =
        observeState()
            .switchMap(DelayedBackgroundState(delaySeconds)::invoke)
            .distinctUntilChanged()
            .switchMapCompletable(AppStateSwitch(completable)::invoke)

    override fun onActivityStarted(activity: Activity) {
        startedActivities++
        if (startedActivities == 1) moveTo(AppState.FOREGROUND)
    }

    override fun onActivityStopped(activity: Activity) {
        startedActivities = maxOf(0, startedActivities - 1)
        if (startedActivities == 0) moveTo(AppState.BACKGROUND)
    }

    private fun moveTo(state: AppState) {
        logger.info("App state: $state")
        states.onNext(state)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
