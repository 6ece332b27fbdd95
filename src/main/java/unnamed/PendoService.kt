/*
 * Sets up the Pendo SDK and keeps its session in step with the app's current session selection.
 * The init block starts two subscriptions, both held in one CompositeDisposable. The first runs
 * Pendo.setup. The second turns each distinct selection into init params through the customer or
 * mail handler, then starts or ends the Pendo session. switchMap drops the pending lookup for an
 * older selection when a newer one arrives, and track forwards event names with no properties.
 */
package unnamed

import android.app.Application
import android.content.Context
import sdk.pendo.io.Pendo
import to.go.bratanix.session.SessionSelection
import to.go.bratanix.session.SessionsManager
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.rxkotlin.addTo
import kotlinx.coroutines.rx2.rxCompletable
import kotlinx.coroutines.rx2.rxObservable

class PendoService(
    context: Context,
    sessionsManager: SessionsManager,
    private val mailHandler: MailPendoHandler,
    private val customerHandler: CustomerPendoHandler
) : PendoTracker {
    companion object {
        private val logger = LoggerFactory.getLogger(
            PendoService::class.java,
            "pendo",
        )
    }

    data class PendoInitParams(
        val visitorId: String,
        val accountId: String,
        val visitorData: Map<String, String>,
        val accountData: Map<String, String>
    )

    /**
     * Holds both subscriptions started in init.
     */
    private val disposables = CompositeDisposable()

    init {
        val initDisposable = rxCompletable {
            logger.debug("init PendoService")
            // The cast fails unless the context passed in is an Application instance.
            Pendo.setup(context as Application, AppBuildConfig.getAuthToken(), null, null)
        }.subscribe()

        initDisposable.addTo(disposables)

        /**
         * Every selection resolves to either init params or Empty. Customer params come from the
         * handler inside a deferred call, and mail params come directly for the session. A selection
         * whose params fail is logged and yields nothing, so later selections are still followed.
         */
        val disposable = sessionsManager.getSessionObservable()
            .distinctUntilChanged()
            .switchMap { selection ->
                when (selection) {
                    is SessionSelection.CustomerSelection -> {
                        rxObservable {
                            send(customerHandler.getInitParams(selection))
                        }.doOnError { logger.error("Failed to get account info", it) }
                            .onErrorResumeNext(Observable.empty())
                    }
                    is SessionSelection.MailSelection -> {
                        mailHandler.getInitParams(selection.mailId)
                            .doOnError { logger.error("Failed to get account info", it) }
                            .onErrorResumeNext(Observable.empty())
                    }
                    SessionSelection.EmptySelection -> {
                        // An empty selection maps straight to None, which ends the Pendo session.
                        Observable.just(PendoResult.None)
                    }
                }
            }
            .observeOn(Schedulers.io())
            .subscribe({
                // Because of the observeOn above, session start and end run on an io thread.
                when (it) {
                    is PendoResult.Some -> {
                        startSession(it.value)
                    }
                    PendoResult.None -> {
                        clearSession()
                    }
                }
            }, {
                // Reached when an error gets past the inner streams' recovery, such as one from
                // the session observable, after which the subscription stops.
                logger.error("Failed to get account info", it)
            })

        disposable.addTo(disposables)
    }

    override fun track(eventName: String) {
        // Each event is sent with an empty property map.
        Pendo.track(eventName, emptyMap<String, Any>())
    }

    private fun clearSession(){
        logger.debug("pendo clear visitor")
        Pendo.endSession()
    }

    private fun startSession(initParams: PendoInitParams) {
        // Logs the visitor data's email entry, or null when that key is absent.
        logger.debug("pendo switch visitor: " + initParams.visitorData["email"])
        Pendo.startSession(initParams.visitorId, initParams.accountId, initParams.visitorData, initParams.accountData)
    }
}
