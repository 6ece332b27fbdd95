package unnamed

/**
 * What the calendar tab's drawer list is made from in the session's graph (CalendarDrawerModule):
 * the adapter of the account's calendars, below the drawer's own rows of [drawerAdapter].
 */
interface CalendarDrawerDependencies {
    fun createCalendarDrawerAdapter(drawerAdapter: DrawerAdapter): CalendarDrawerAdapter
}
