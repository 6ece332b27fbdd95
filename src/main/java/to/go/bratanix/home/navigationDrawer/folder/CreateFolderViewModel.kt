/*
 * Holds the folder-name input and runs folder creation for the add-folder dialog, reporting
 * tracking events along the way. On construction it records that creation started and subscribes
 * to the folder list, caching it for a local duplicate check. `createFolder` normalizes the name,
 * rejects "inbox" or a cached duplicate locally, and otherwise calls the service on an IO thread,
 * posting a `CreateFolderResult`. Server failures are sorted into already-exists versus everything
 * else. All subscriptions share one `CompositeDisposable` that is disposed in `onCleared`.
 */
package to.go.bratanix.home.navigationDrawer.folder

import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import to.go.app.utils.network.FMErrorType
import io.reactivex.disposables.CompositeDisposable
import unnamed.ConsumableValue
import unnamed.Folder
import unnamed.FolderService
import unnamed.MailEventReporter
import io.reactivex.rxkotlin.addTo
import unnamed.LoggerFactory
import unnamed.parseFMError
import unnamed.postEvent
import io.reactivex.schedulers.Schedulers

class CreateFolderViewModel(
    private val folderService: FolderService,
    private val medusaEventManager: MailEventReporter,
) : ViewModel() {



    private val disposables = CompositeDisposable()

    val folderName = ObservableField("")
    /**
     * Declared as depending on `folderName`, so bindings re-read it on each name change; `get`
     * recomputes it, so "" or "   " gives false.
     */
    val canCreate = object : ObservableField<Boolean>(folderName)  {
        override fun get(): Boolean = !folderName.get().isNullOrBlank()
    }

    /**
     * Written on an IO thread and read in `createFolder`; while still empty, every name passes
     * locally and the server decides.
     */
    private var existingFolders: List<Folder> = emptyList()


    /**
     * Exposed read-only and cast to `MutableLiveData` internally; `postValue` is used because
     * results arrive on IO threads.
     */
    val createResult: LiveData<CreateFolderResult> = MutableLiveData()
    val closeEvent: LiveData<ConsumableValue<Boolean>> = MutableLiveData()

    companion object {
        private val LOGGER = LoggerFactory.getLogger(CreateFolderViewModel::class.java, "create-folder-view-model")
    }

    /**
     * The error handler swallows failures, which ends the stream; the cache keeps its last emitted
     * list.
     */
    init {
        // Track folder creation initiation
        medusaEventManager.trackFolderCreationInitiated()
        // Pre-load existing folders for instant validation
        folderService
            .observeFolders()
            .subscribeOn(Schedulers.io())
            .subscribe(
                { folders -> existingFolders = folders },
                {}, // Silent fail - will fallback to server validation
            ).addTo(disposables)
    }

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }

    fun onCancel() {
        medusaEventManager.trackFolderCreationCancelled()
    }

    private fun onCreateFolderError(e: Throwable) {
        when  {
            // A null parse result or any other error type counts as a general failure.
            parseFMError(e)?.errorType == FMErrorType.FolderAlreadyExist -> onFolderAlreadyExists()
            else -> onOtherError()
        }
        // Logs after the result is posted, for both outcomes.
        LOGGER.error("Failed to create folder:", e)
    }

    fun onFolderAlreadyExists() {
        medusaEventManager.trackFolderCreationFailed("same_folder_name")
        (createResult as MutableLiveData<CreateFolderResult>).postValue(CreateFolderResult.FolderAlreadyExistsError)
    }

    private fun onFolderCreated(folder: Folder) {
        (createResult as MutableLiveData<CreateFolderResult>).postValue(CreateFolderResult.Success(folder))
        medusaEventManager.trackFolderCreated(folder.name)
    }

    fun onOtherError() {
        (createResult as MutableLiveData<CreateFolderResult>).postValue(CreateFolderResult.OtherError)
        medusaEventManager.trackFolderCreationFailed("api_failed")
    }

    /**
     * Runs the request on an IO thread. `closeEvent` goes true on subscribe and false in
     * `doFinally`, so the loading dialog hides after success or error; the subscription is
     * disposed with the view model.
     */
    fun createFolder() {
        // Trims, then turns inner newlines into spaces: "  My\nFolder " becomes "My Folder".
        val name = folderName.get()?.trim()?.replace('\n', ' ') ?: return

        // "INBOX" is rejected case-insensitively, but the cached check is exact, so "work" passes
        // locally when "Work" exists.
        if (name.equals("inbox", ignoreCase = true) || !isFolderNameUnique(name)) {
            onFolderAlreadyExists()
            return
        }

        // Use the repository to create the folder
        folderService
            .createFolder(name)
            // The request and the store of its folder run off the main thread; results are posted.
            .subscribeOn(Schedulers.io())
            .doOnSubscribe { (closeEvent as MutableLiveData<ConsumableValue<Boolean>>).postEvent(true) }
            .doFinally { (closeEvent as MutableLiveData<ConsumableValue<Boolean>>).postEvent(false) }
            .subscribe(
                { folder -> onFolderCreated(folder) },
                { error -> onCreateFolderError(error) },
            ).addTo(disposables)
    }

    // Check uniqueness using cached folders
    fun isFolderNameUnique(folderName: String): Boolean = existingFolders.none { it.name == folderName }
}
