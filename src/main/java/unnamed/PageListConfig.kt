package unnamed

import androidx.paging.PagedList

/** How the mail lists page through the database: a page as large as one server fetch. */
object PageListConfig {
    private const val PAGE_SIZE = 25

    fun defaultConfig(): PagedList.Config = PagedList.Config.Builder()
        .setEnablePlaceholders(false)
        .setPageSize(PAGE_SIZE)
        .build()
}
