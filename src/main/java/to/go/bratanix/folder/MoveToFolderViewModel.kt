package to.go.bratanix.folder

import android.content.Context
import android.widget.Toast
import androidx.lifecycle.ViewModel
import email.titan.app.R
import io.reactivex.disposables.CompositeDisposable
import unnamed.FolderInfo
import me.tatarka.bindingcollectionadapter2.ItemBinding
import unnamed.FolderSyncRepository
import unnamed.FolderType
import unnamed.LoggerFactory
import unnamed.MoveToFolderItemClickListener
import androidx.databinding.ObservableArrayList
import unnamed.FolderItem
import io.reactivex.rxkotlin.addTo
import androidx.core.content.ContextCompat
import unnamed.compareFolders
import unnamed.getFolderIconWhiteBg
import unnamed.getFolderName
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * [ViewModel] for [MoveToFolderDialogFragment]. Contains the [folderItems]
 * list which is then bound to a recycler view through the [adapter] item
 * binding together with the item click listener
 */
class MoveToFolderViewModel(
    private val uiFoldersHelper: FolderSyncRepository,
    private val currentFolderId: Int?,
    private val sourceFolderType: FolderType?,
    onMoveToFolderItemClickListener: MoveToFolderItemClickListener
) : ViewModel()
{
    private var folders = mutableListOf<FolderItem>()
    private var comparator = Comparator<FolderInfo> { item1, item2 -> compareFolders(item1.folder, item2.folder) }
    companion object
    {
        private val LOG = LoggerFactory.getLogger(MoveToFolderViewModel::class.java, "Move to folder view Model")
    }

    val folderItems = ObservableArrayList<FolderInfo>()
    val adapter = ItemBinding.of<FolderInfo>(22, R.layout.move_to_folder_item_view)
        .bindExtra(23, onMoveToFolderItemClickListener)
    private val disposables = CompositeDisposable()

    /**
     *  Fetches the folders, drops those that are not valid move targets
     *  and fills [folderItems] with the rest
     *
     * @param context context used to load folder icons and names
     * @param onFailedFolderFetch called when the folders could not be fetched
     */
    fun loadFolders(context: Context, onFailedFolderFetch: () -> Unit)
    {
        // Fetches once. The subscription is held in disposables so onCleared can stop it.
        val disposable = uiFoldersHelper.getFolderItemsOnce()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ folderList ->
                folders = folderList.toMutableList()
                // currentFolder is null when no fetched folder has the passed id.
                val currentFolder = folderList.find {
                    it.id == currentFolderId
                } // the folder id passed (AKA the source folder of the selected item(s))
                // An explicitly passed type wins over the current folder's own type.
                val sourceFolderType = this.sourceFolderType ?: currentFolder?.type
                // Sent, drafts and scheduled folders are never offered as targets.
                folders.removeAll { listOf(FolderType.SENT, FolderType.DRAFTS, FolderType.SCHEDULED).contains(it.type) }
                // Matching is by name, so every folder sharing the current folder's name is
                // dropped. With no current folder, only unnamed folders go.
                folders.removeAll { it.name == currentFolder?.name || it.name.isEmpty() }
                // A drafts source gets an empty list; a scheduled one keeps only trash; a sent one
                // loses spam.
                if (sourceFolderType == FolderType.DRAFTS)
                    folders.clear()
                if (sourceFolderType == FolderType.SCHEDULED)
                    folders.removeAll { it.type != FolderType.TRASH }
                if (sourceFolderType == FolderType.SENT)
                    folders.removeAll { it.type == FolderType.SPAM }

                // Clearing first makes a repeated load replace the list instead of appending to
                // it.
                folderItems.clear()
                folderItems.addAll(folders.map { folder -> FolderInfo(folder.folder, ContextCompat.getDrawable(context, getFolderIconWhiteBg(folder)), context.getFolderName(folder.folder)) })
                folderItems.sortWith(comparator)

                LOG.debug("Final list of items is: $folderItems")
            }, {
                LOG.error("Unable to get Folder list")
                Toast.makeText(context, R.string.folder_fetch_failed, Toast.LENGTH_SHORT).show()
                onFailedFolderFetch()
            })
        disposable.addTo(disposables)
    }

    override fun onCleared()
    {
        super.onCleared()
        // Stops a pending fetch from filling the list or showing a toast after the model is
        // cleared.
        this.disposables.dispose()
    }

    /**
     * A factory for creating
     * [MoveToFolderViewModel] objects with constructor arguments
     */
    interface ViewModelFactory
    {
        /**
         * Creates a [MoveToFolderViewModel] with [uiFoldersHelper] and [onMoveToFolderItemClickListener]
         *
         * @param onMoveToFolderItemClickListener the [MoveToFolderItemClickListener.onItemClick] function used to define
         * the click behaviour of each folder item
         */
        fun create(onMoveToFolderItemClickListener: MoveToFolderItemClickListener, currentFolderId: Int?, sourceFolderType: FolderType?): MoveToFolderViewModel
    }
}
