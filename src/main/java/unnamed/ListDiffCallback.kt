package unnamed

import androidx.recyclerview.widget.DiffUtil
import unnamed.MenuItem2 as MenuItem

/**
 * Items count as the same only when they are equal, so areContentsTheSame is consulted only for
 * equal pairs.
 */
class ListDiffCallback(private val oldList: List<MenuItem>,
                       private val newList: List<MenuItem>) : DiffUtil.Callback() {
     override fun getOldListSize() = oldList.size
     override fun getNewListSize() = newList.size
     override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
         oldList[oldItemPosition] == newList[newItemPosition]
     override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
         // Empty items match any empty item, text items compare by name, and image items compare
         // by image. A change of kind, or any other kind, counts as changed.
         return when (val oldItem = oldList[oldItemPosition]) {
             is MenuItem.EmptyItem -> {
                 newList[newItemPosition] is MenuItem.EmptyItem
             }
             is MenuItem.TextItem -> {
                 val newItem = newList[newItemPosition]
                 newItem is MenuItem.TextItem && oldItem.name == newItem.name
             }
             is MenuItem.ImageItem -> {
                 val newItem = newList[newItemPosition]
                 newItem is MenuItem.ImageItem && oldItem.image == newItem.image
             }
             else -> false
         }
     }
 }
