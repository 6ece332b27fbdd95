/*
 * Declares a suspending source that loads a list of items.
 */
package unnamed

interface ItemsSource<Item> {
    suspend fun loadItems(): List<Item>
}
