/*
 * Builds the account tabs from the stored bundle's orders. Each active order adds zero or more
 * tabs by its type, in the order the orders are iterated. A missing bundle yields an empty list.
 */
package unnamed

import to.go.melberio.BundleInfoStore

class BundleTabsProvider(
    private val bundleInfoStore: BundleInfoStore,
    private val accountService: AccountSyncManager
) : ItemsSource<AccountTab> {
    companion object {
        private val LOG = LoggerFactory.getLogger(BundleTabsProvider::class.java, "tabs")
    }
    override suspend fun loadItems(): List<AccountTab> {
        // A null bundle returns early, before anything is logged.
        val bundleInfo = bundleInfoStore.getBundle() ?: return emptyList()
        LOG.debug("bundle: $bundleInfo")
        val types = bundleInfo.orders
        return buildList {
            types.forEach { (type, status) ->
                // inactive orders contribute no tabs
                if(status.isInactive) {
                    return@forEach
                }
                addAll(when (type) {
                    OrderType.NeoDomain,
                    OrderType.Unknown -> emptyList()
                    OrderType.MailSuite -> listOf(AccountTab.MAIL, AccountTab.CALENDAR)
                    OrderType.Site -> {
                        // A site order adds its tab only while the account service reports the
                        // cached flag as set.
                        if (accountService.isCachedFlagSet()) listOf(AccountTab.SITE)
                        else emptyList()
                    }
                })
            }
        }
    }
}
