package unnamed

import android.content.Context
import androidx.work.WorkerFactory
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import okhttp3.OkHttpClient
import to.go.bratanix.AboutActivity
import to.go.bratanix.AdminPanelActivity
import to.go.bratanix.SettingsActivity
import to.go.bratanix.TwoFAFragment
import to.go.bratanix.account.ManageAccountsActivity
import to.go.bratanix.appAutoStart.AppAutoStartActivity
import to.go.bratanix.feedback.FeedbackActivity
import to.go.bratanix.forgot_password.ForgotPasswordFragment
import to.go.bratanix.forgot_password.ResetPasswordHelpFragment
import to.go.bratanix.login.LoginActivity
import to.go.bratanix.login.SsoLoginFragment
import to.go.bratanix.push.FlockMailFirebaseMessagingService
import to.go.bratanix.session.SessionListStore
import to.go.bratanix.session.SessionsManager
import to.go.velrelia.RemoteConfigManager

/**
 * The app-wide graph as screens and services reach it (`injector().repository`): the sessions,
 * the worker factory of app-scoped work, the members-injection of the screens that run without a
 * signed-in account, and what the per-account graphs (MainComponent, CustomerComponent) are built
 * from.
 */
interface Repository {
    val sessionsManager: SessionsManager

    /** The factory WorkManager makes every worker with: it finds the graph the work belongs to. */
    fun workerFactory(): WorkerFactory

    /** The workers of work that belongs to no session. */
    fun appScopeWorkerFactory(): WorkerFactory

    fun context(): Context

    fun okHttpClient(): OkHttpClient

    fun gson(): Gson

    fun remoteConfigManager(): RemoteConfigManager

    fun backgroundMonitor(): BackgroundMonitor

    fun analyticsService(): AnalyticsService

    fun sessionListStore(): SessionListStore

    fun loggedOutSessionStore(): LoggedOutSessionStore

    fun regionComponentRepository(): RegionComponentRepository

    fun preAuthEventManager(): AppScopedPreAuthEventManager

    /** The device and app attributes every analytics event carries. */
    fun appAttributesProvider(): AppAttributesProvider

    /** The installation of the mail Firebase app (its id is the device id of analytics). */
    fun firebaseInstallations(): FirebaseInstallations

    /** Push messaging of the mail Firebase app (its token is what the mailboxes register). */
    fun mailFirebaseMessaging(): FirebaseMessaging

    fun pendoTracker(): PendoTracker

    /** Tickers that send queued events periodically while the app is in the foreground. */
    fun periodicTickerFactory(): PeriodicTicker.Factory

    fun refreshBundleService(): RefreshBundleService

    /** Looks partners up by address or domain. */
    fun accountLookupRepository(): AccountLookupRepository

    fun mailSessionManager(): MailSessionManager

    /** Uploads files (attachments, logs) to the upload URLs the server hands out. */
    fun fileUploader(): FileUploader

    /** Collects the app's log files and uploads them (bug reports, logs the server asks for). */
    fun feedbackLogUploader(): FeedbackLogUploader

    /** Posts messages to the webhooks that logs and reports go to. */
    fun webhookApi(): WebhookApi

    fun appRatingsBackgroundChecker(): AppRatingsBackgroundChecker

    fun inject(activity: LoginActivity)

    fun inject(fragment: SsoLoginFragment)

    fun inject(fragment: TwoFAFragment)

    fun inject(fragment: ForgotPasswordFragment)

    fun inject(fragment: ResetPasswordHelpFragment)

    fun inject(activity: ManageAccountsActivity)

    fun inject(activity: SettingsActivity)

    fun inject(activity: AdminPanelActivity)

    fun inject(activity: AboutActivity)

    fun inject(activity: FeedbackActivity)

    fun inject(activity: AppAutoStartActivity)

    fun inject(controller: InAppUpdateController)

    fun inject(service: FlockMailFirebaseMessagingService)
}
