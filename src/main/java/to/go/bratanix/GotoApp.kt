/*
 * Application entry point that builds the Dagger AppComponent lazily on first use and runs
 * process-wide startup in a fixed order. It sets up time zone data, logging and crash handling
 * first, then touches the component to create the databases and main component, then installs the
 * RxJava error handler, starts network, warm-up, jobs and core, applies the saved night mode and
 * starts the ANR detector. It also gives WorkManager a configuration using the component's worker
 * factory, and exposes core-component subcomponents through the DaggerComponentProvider
 * properties.
 */
package to.go.bratanix

import android.app.Application
import android.os.Process
import android.util.Log

import androidx.work.Configuration

import com.facebook.stetho.Stetho

import unnamed.AnrDetector
import unnamed.AppComponent
import unnamed.AppModule
import com.google.firebase.crashlytics.FirebaseCrashlytics
import unnamed.CrashLogger
import unnamed.DaggerAppComponent
import unnamed.LogContext
import unnamed.LogFileConfig
import unnamed.Logger
import unnamed.LoggerFactory
import unnamed.MailPitchComponent
import unnamed.MainComponent
import io.reactivex.exceptions.OnErrorNotImplementedException
import io.reactivex.plugins.RxJavaPlugins
import unnamed.ScreenNavigator
import unnamed.DaggerComponentProvider
import com.jakewharton.threetenabp.AndroidThreeTen
import unnamed.TaskRunner
import unnamed.ThemePreferences
import unnamed.ThemeUtils
import io.reactivex.exceptions.UndeliverableException
import unnamed.UnrecoverableException

class GotoApp : Application(), DaggerComponentProvider, Configuration.Provider {
    /**
     * Kotlin's default lazy is synchronized, so the component is built exactly once even if first
     * read from several threads.
     */
    private val componentLazy: Lazy<AppComponent> = lazy { buildComponent() }

    override fun onCreate() {
        initNothing()
        super.onCreate()
        AndroidThreeTen.init(this)
        LogContext.put("pid", this.processId)
        // Logging and the crash handler are set up before initDatabase, which is the first step to
        // read repository and so builds the component.
        initLogging()
        initDatabase()
        initStetho()
        initRxErrorHandler()
        initNetwork()
        warmUp()
        initJobs()
        initCore()
        initProcessTracking()
        initAnrWatcher()
    }

    fun initProcessTracking() {
        TaskRunner.execute {
            // The saved night mode is read on a background task and then applied, so the main
            // thread does not wait on preferences.
            val config = ThemePreferences.getNightMode(this)
            ThemeUtils.setNightMode(config)
        }
    }

    val processId: String
        get () {
            return Process.myPid().toString()
        }

    fun initAnrWatcher() {
        // Only main-thread hangs are reported, and none while a debugger is attached; the listener
        // is set before start so no detection is missed.
        val anrw = AnrDetector().setIgnoreDebugger(true).setReportMainThreadOnly()
        anrw.setListener { anr ->
            LOG.warn("Detected ANR: ", anr)
            FirebaseCrashlytics.getInstance().recordException(anr)
        }

        // The detector is created in every case but only started when the app config enables ANR
        // detection.
        if (repository.appConfig().isAnrDetectionEnabled()) {
            anrw.start()
        }
    }

    fun warmUp() {
        repository.warmUp()
    }

    fun initNothing() {
    }

    /**
     * Reading repository here builds the component if WorkManager asks for its configuration
     * before onCreate has done so.
     */
    override fun getWorkManagerConfiguration(): Configuration {
        return Configuration.Builder()
            .setMinimumLoggingLevel(Log.DEBUG)
            .setWorkerFactory(repository.workerFactory())
            .build()
    }

    fun initCore() {
        repository.initCore()
    }

    fun initDatabase() {
        // These calls are made only to create both databases and the main component at startup;
        // their results are discarded.
        repository.coreComponent().userDatabase()
        repository.coreComponent().emailDatabase()
        dispatcher
    }

    fun initJobs() {
        repository.initJobs()
    }

    fun initLogging() {
        val policy = LogFileConfig(
            AppModule(this).getLogFileName(),
            "%d{MM-dd HH:mm:ss.SSS}: %.-1level/%marker %logger{15} [%mdc]: %msg%n",
            "10 mb")
        LoggerFactory.init(filesDir.path, policy)
        CrashLogger.installHandler()
    }

    fun initNetwork() {
        repository.initNetwork()
    }

    override val dispatcher: MainComponent?
        get() = repository.coreComponent().mainComponent()
    override val repository: AppComponent
        get() = componentLazy.value
    override val clock: MailPitchComponent?
        get() = repository.coreComponent().mailPitchComponent()

    override val network: ScreenNavigator?
        get() = repository.coreComponent().screenNavigator()

    // Handles errors that RxJava could not deliver to a subscriber.
    fun initRxErrorHandler() {
        // Errors wrapped by RxJava are unwrapped to their cause first; e.g. an
        // UndeliverableException around an IllegalStateException is rethrown as a
        // RuntimeException, while a wrapper with no cause falls through to the final log branch
        // with a null cause.
        RxJavaPlugins.setErrorHandler { e: Throwable ->
            val cause: Throwable? = if (e is UndeliverableException || e is OnErrorNotImplementedException) e.cause else e
            if (cause is NullPointerException && cause.message?.contains("Disposable") == true) {
                LOG.info("Instabug crash, ignoring")
            } else if (cause is NullPointerException || cause is IllegalArgumentException || cause is IllegalStateException || cause is UnrecoverableException) {
                throw RuntimeException(cause)
            } else if (isReflectionError(cause)) {
                // The original wrapper is recorded, not the unwrapped cause, so the report keeps
                // the RxJava context.
                FirebaseCrashlytics.getInstance().recordException(e)
            } else {
                LOG.error("Undeliverable exception received, not sure what to do", cause)
            }
        }
    }

    fun initStetho() {
        Stetho.initializeWithDefaults(this)
    }

    private fun buildComponent(): AppComponent {
        return DaggerAppComponent.newBuilder()
            .appModule(AppModule(this))
            .build()
    }

    /**
     * Covers both the linkage errors and the checked reflection exceptions for missing fields and
     * methods.
     */
    private fun isReflectionError(e: Throwable?): Boolean {
        return e is NoSuchFieldError || e is NoSuchFieldException ||
                e is NoSuchMethodError || e is NoSuchMethodException
    }

    companion object {
        private val LOG: Logger = LoggerFactory.getLogger(GotoApp::class.java, "app")
    }
}
