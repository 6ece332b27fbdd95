package unnamed

/** Which Mail-tab site banner sent the user to the site tab. */
enum class NeoSiteSource {
    DISCOVERY_BANNER,
    EDUCATION_BANNER,
}
