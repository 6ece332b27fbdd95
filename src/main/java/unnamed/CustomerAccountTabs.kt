/*
 * Turns the current bundle's orders into account tabs. Each order adds tabs by its type, in order
 * and with duplicates kept. For example, orders [Site, MailSuite, Site] give [SITE, MAIL_PITCH,
 * SITE, MAIL_PITCH]. An order with no type adds none.
 */
package unnamed

class CustomerAccountTabs(
    private val suiteService: SuiteService
) : ItemsSource<AccountTab> {
    override suspend fun loadItems(): List<AccountTab> {
        // A null bundle gives an empty tab list, not an error.
        val bundle = suiteService.fetchBundle() ?: return emptyList()
        logger.debug("bundle: $bundle")
        val items = bundle.orders.fold(mutableListOf<AccountTab>()) { result, order ->
            val enabledTabs: List<AccountTab> = if (!order.hasType()) {
                emptyList()
            } else {
                when (order.type) {
                    // Only Site orders add tabs; the when covers every OrderType, so a new type
                    // must be given its tabs here.
                    OrderType.Site -> listOf(AccountTab.SITE, AccountTab.MAIL_PITCH)
                    OrderType.MailSuite -> emptyList()
                    OrderType.NeoDomain -> emptyList()
                    OrderType.Unknown -> emptyList()
                }
            }
            result.addAll(enabledTabs)
            result
        }
        logger.debug("tabs: $items")
        // toList returns a new list, so callers cannot change the accumulator.
        return items.toList()
    }

    companion object {
        private val logger = LoggerFactory.getLogger(CustomerAccountTabs::class.java, "tabs")
        const val MAX_TAB_COUNT = 8
    }
}
