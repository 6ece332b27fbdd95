package unnamed

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import to.go.bratanix.CalendarFragment
import to.go.bratanix.NeoSiteFragment
import to.go.bratanix.ThreadsFragment
import to.go.bratanix.mailPitch.MailPitchFragment

/**
 * The home screen's pages, one per tab of the session. A page is known by its tab, so a page keeps
 * its fragment when the tabs are set again.
 *
 * @param neoSiteUri a page to open in the site tab when it is first made
 */
class HomeViewPagerAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    private val neoSiteUri: String?,
) : FragmentStateAdapter(fragmentManager, lifecycle) {
    private var tabs: List<AccountTab> = emptyList()

    fun setTabs(tabs: List<AccountTab>) {
        this.tabs = tabs
        notifyDataSetChanged()
    }

    fun tabAt(position: Int): AccountTab = tabs[position]

    /** The page of [tab], or -1 when the session has no such tab. */
    fun positionOf(tab: AccountTab): Int = tabs.indexOf(tab)

    override fun getItemCount(): Int = tabs.size

    override fun getItemId(position: Int): Long = tabs[position].ordinal.toLong()

    override fun containsItem(itemId: Long): Boolean = tabs.any { it.ordinal.toLong() == itemId }

    override fun createFragment(position: Int): Fragment = when (tabs[position]) {
        AccountTab.MAIL -> ThreadsFragment()
        AccountTab.CALENDAR -> CalendarFragment()
        AccountTab.SITE -> NeoSiteFragment.newInstance(neoSiteUri)
        AccountTab.MAIL_PITCH -> MailPitchFragment()
    }
}
