package unnamed

/** Callback of the account switcher's site rows: the site tapped. */
interface SwitchSiteListener {
    fun onSiteClick(site: TrackedItem)
}

/** The account switcher's name for it (SwitchAccountDialogFragment). */
typealias OnSiteClickListener = SwitchSiteListener
