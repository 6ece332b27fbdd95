package unnamed

/**
 * Callback that receives each Event through onEvent.
 */
interface EventListener {

    fun onEvent(event: Event)
}
