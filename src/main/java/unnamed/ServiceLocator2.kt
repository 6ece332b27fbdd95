package unnamed

/**
 * Go by the types: clock returns a CustomerSession, network a ScreenNavigator.
 */
interface ServiceLocator2 {
    val dispatcher : MainComponent
    val repository : Repository
    val clock : CustomerSession
    val network : ScreenNavigator
}
