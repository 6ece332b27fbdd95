package to.go.melberio

/** The kind of site an account's domain has (AccountInfo.siteType): a site made together with the app's own, or none of it. */
enum class SiteType {
    CO_SITE,
    OTHER,
}
