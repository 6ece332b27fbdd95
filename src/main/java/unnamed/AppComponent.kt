package unnamed

/**
 * The app-wide graph as the Application holds it: [Repository] plus the steps of the app's start
 * (GotoApp.onCreate runs them in this order: core component, network, warm-up, jobs, core).
 */
interface AppComponent : Repository {
    fun appConfig(): AppConfig

    /** The session-dependent part of the graph: the databases and the selected session's graphs. */
    fun coreComponent(): CoreComponent

    /** Sets up the HTTP clients and starts watching connectivity and foreground state. */
    fun initNetwork()

    /** Brings up the services the first screen needs: remote config, analytics, the sessions. */
    fun warmUp()

    /** Schedules the app-scoped background work. */
    fun initJobs()

    /** Starts the signed-in sessions' services. */
    fun initCore()
}
