package unnamed

/**
 * Callback that receives each Event through onEvent: the account tapped in the account switcher.
 */
interface EventListener {

    fun onEvent(event: Account)
}

/** The account switcher's name for it (SwitchAccountDialogFragment). */
typealias OnAccountClickListener = EventListener
