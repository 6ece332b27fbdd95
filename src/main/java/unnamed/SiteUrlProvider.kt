package unnamed

/** The address the site tab opens: [baseUrl] (a page of the site app, or null for its start) signed in for the session. */
interface SiteUrlProvider {
    suspend fun buildUrl(baseUrl: String?): String
}
