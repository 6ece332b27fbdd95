package unnamed

/**
 * Create the [Saver] for the [List] where each element saved independent from each other. Can only
 * be used to store objects that [SaverScope.canBeSaved] accepts.
 */
fun <Original : Any, Saveable : Any> listSaver(
    save: SaverScope.(value: Original) -> List<Saveable?>,
    restore: (list: List<Saveable>) -> Original?
) = Saver<Original, Any>(
    save = {
        val list = save(it)
        for (index in list.indices) {
            // Null items skip the check; any other item failing canBeSaved throws
            // IllegalArgumentException. An empty list is saved as null.
            val item = list[index]
            if (item != null) {
                require(canBeSaved(item)) { "item can't be saved" }
            }
        }
        if (list.isEmpty()) null else ArrayList(list)
    },
    restore = @Suppress("UNCHECKED_CAST") (restore as (Any) -> Original?)
)
