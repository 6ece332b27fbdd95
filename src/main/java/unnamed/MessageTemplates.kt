package unnamed

/** The pages a message row's web view loads. */
object MessageTemplates {
    const val MESSAGE_PAGE = "file:///android_asset/message.html"

    /** The message page again, with no body yet: it is set anew when the page has loaded. */
    fun emptyPage(): String = MESSAGE_PAGE
}
