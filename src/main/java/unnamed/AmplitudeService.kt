/*
 * Sends analytics to Amplitude and keeps the Amplitude user identity current. On construction it
 * subscribes to a stream and logs a session-started event. The stream merges a 30-minute timer
 * that runs only in the foreground with distinct session emissions. Bursts are collapsed by a
 * 2-second debounce, and the Firebase installation id is then fetched on the IO scheduler and
 * passed to identifyUser. identifyUser sets the user id and properties, then updateSessionTracking
 * compares the Amplitude session id with lastSessionId to decide whether a new session-started
 * event is due.
 */
package unnamed

import android.app.Application
import android.content.Context
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import to.go.bratanix.session.SessionsManager
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.rxkotlin.addTo
import com.google.firebase.installations.FirebaseInstallations
import com.amplitude.api.Amplitude
import org.json.JSONObject

class AmplitudeService(
   context: Context,
   private val appVersion: String, private val firebaseInstallations: FirebaseInstallations,
   private val sessionsManager: SessionsManager,
   private val backgroundMonitor: BackgroundMonitor
) : AnalyticsService {

   companion object {
      private val LOG = LoggerFactory.getLogger(AmplitudeService::class.java, "amplitude")
   }

   private val amplitude = Amplitude.getInstance()
      .initialize(context as Application, "YOUR_AMPLITUDE_API_KEY")
      .enableForegroundTracking(context)
   /**
    * Session id seen at construction; updateSessionTracking compares against it to detect that
    * Amplitude has started a new session.
    */
   private var lastSessionId = amplitude.sessionId

   private val disposables = CompositeDisposable()

   init {
      LOG.debug("init AmplitudeService")
      subscribeToSessionTimer()
      trackSessionStarted()
   }

   // Account ids are passed to Amplitude unchanged.
   private fun formatAccountId(accountId: String) = accountId

   private fun trackSessionStarted() {
      val sessionId: Long = this.amplitude.sessionId
      if (sessionId != 1L) {

         val eventAttrs = mapOf("session id" to sessionId)
         trackEvent("session started", eventAttrs)
      }
   }

   private fun buildUserProperties(firebaseInstallationId: String) = JSONObject().apply {
      put("email", sessionsManager.getCurrentUserName())
      put("mailbox count android", sessionsManager.getMailSessions().size)
      put("account ids android", sessionsManager.getAccountIds())
      put("app version android", appVersion)
      put("neo device id android", firebaseInstallationId)
      put("timezone", TimeZone.getDefault().id)
   }

   private fun subscribeToSessionTimer() {
      // Every 30 minutes while in foreground, and on session updates, re-identify the user
      val disposable: Disposable = Observable.merge(
         backgroundMonitor.observeState()
            .switchMap {
               when (it) {
                  // The zero initial delay makes the first tick fire as soon as the app reaches
                  // the foreground, and switchMap drops the running timer on every state change,
                  // so ticks stop in the background.
                  BackgroundMonitor.AppState.FOREGROUND -> Observable.interval(0L, 30L, TimeUnit.MINUTES)
                  else -> Observable.empty()
               }
            },
         sessionsManager.getSessionObservable().distinctUntilChanged()
      )
         .debounce(2, TimeUnit.SECONDS)
         .observeOn(Schedulers.io())
         .flatMapSingle { firebaseInstallations.getId().toSingle() }
         .subscribe(this::identifyUser, SessionErrorHandler)

      // Held in the composite so the subscription stays owned by this service.
      disposable.addTo(this.disposables)
   }

   /**
    * An error terminates the merged stream, so after one failure no further re-identification
    * happens; the handler only logs it.
    */
   private object SessionErrorHandler : (Throwable) -> Unit {
      override fun invoke(e: Throwable) {
         LOG.debug("Could not update Amplitude Client", e)
      }
   }

   private fun trackEvent(event: String, data: Map<String, Any>) {
      this.amplitude.logEvent(event, JSONObject(data))
   }

   private fun updateSessionTracking() {
      val mail = sessionsManager.getCurrentUserName()
      val currentMailComponent = sessionsManager.getCurrentMailComponent()

      // Pass the current Amplitude session id on to the mail component's analytics
      if (mail.isNotEmpty() && (currentMailComponent != null)) {
         currentMailComponent.getAnalytics().setAmplitudeSessionId(amplitude.sessionId)
      }

      // lastSessionId is updated only after logging, so each new Amplitude session produces one
      // session-started event.
      if (lastSessionId != this.amplitude.sessionId) {
         this.trackSessionStarted()
         this.lastSessionId = this.amplitude.sessionId
      }
   }

   /**
    * Does nothing when there is no current mail component, no feature flags or no account id.
    */
   private fun identifyUser(firebaseInstallationId: String) =
      sessionsManager.getCurrentMailComponent()?.getFeatureFlags()?.accountId?.let { accountId ->
         amplitude.setUserId(formatAccountId(accountId.toString()))
         amplitude.setUserProperties(buildUserProperties(firebaseInstallationId))
         amplitude.trackSessionEvents(true)
         updateSessionTracking()
      }
}
