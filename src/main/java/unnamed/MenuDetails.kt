package unnamed

/**
 * What an account menu's header shows (MenuDetailsViewModel): its [title], then either a fixed
 * name or a title and subtitle that follow the account as it changes.
 */
sealed class MenuDetails(val title: String)

class StaticMenuDetails(title: String, val name: String) : MenuDetails(title)

class ObservableMenuDetails(
    title: String,
    private val titles: ObservableValue<String>,
    private val subtitles: ObservableValue<String>,
) : MenuDetails(title) {
    fun titleUpdates(): ObservableValue<String> = titles

    fun subtitleUpdates(): ObservableValue<String> = subtitles
}
