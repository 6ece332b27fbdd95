package unnamed

import com.google.gson.annotations.SerializedName

/** Remote Config's "sitebuilder" JSON: the site paths the site web view keeps inside the app. */
class SitebuilderConfig(
    @SerializedName("site_paths") val sitePaths: List<String>?,
)
