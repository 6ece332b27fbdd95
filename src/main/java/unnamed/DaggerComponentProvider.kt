package unnamed

/**
 * The components an Android object reaches through its Application: null where that component
 * doesn't exist yet (no signed-in session, for example).
 */
interface DaggerComponentProvider {
    val dispatcher : MainComponent?
    val repository : Repository
    val clock : MailPitchComponent?
    val network : ScreenNavigator?

    /** [dispatcher] under the name some dialogs inject through. */
    val component: MainComponent? get() = dispatcher
}
