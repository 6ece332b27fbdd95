/*
 * Compares two drawer item lists for DiffUtil. Identity is full equality of the items, while
 * contents compare only the name or image field of each type.
 */
package unnamed

import androidx.recyclerview.widget.DiffUtil

class ListDiffCallback(private val oldList: List<DrawerItem>,
                       private val newList: List<DrawerItem>) : DiffUtil.Callback() {
     override fun getOldListSize() = oldList.size
     override fun getNewListSize() = newList.size
     override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
         oldList[oldItemPosition] == newList[newItemPosition]
     /**
      * A subtype change at a position reports changed contents, and any subtype not listed always
      * reports changed.
      */
     override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
         return when (val oldItem = oldList[oldItemPosition]) {
             is DrawerItem.EmptyItem -> {
                 newList[newItemPosition] is DrawerItem.EmptyItem
             }
             is DrawerItem.TextItem -> {
                 val newItem = newList[newItemPosition]
                 newItem is DrawerItem.TextItem && oldItem.name == newItem.name
             }
             is DrawerItem.ImageItem -> {
                 val newItem = newList[newItemPosition]
                 newItem is DrawerItem.ImageItem && oldItem.image == newItem.image
             }
             else -> false
         }
     }
 }
