package unnamed

/** The addresses of a sender text (ChangeCategory): comma-separated, each alone or as "Name <address>". */
object SenderParser {
    fun parse(senders: String): List<String> =
        senders.split(',')
            .map { it.substringAfterLast('<').substringBefore('>').trim() }
            .filter { it.isNotEmpty() }
}
