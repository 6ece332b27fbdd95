package unnamed

import io.reactivex.subjects.BehaviorSubject
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.Observable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

/**
 * Holds the currently shown folder or label and publishes every change of it.
 */
class FolderLabelService(private val folderService: FolderService, private val compositeDisposable: CompositeDisposable
) {

    /**
     * Created without a seed, so currentState is null until the first publish. New subscribers
     * receive the latest state.
     */
    private val folderSubject : BehaviorSubject<FolderLabelState> = BehaviorSubject.create()
    val folderEvents : Observable<FolderLabelState> = folderSubject.hide()
    /**
     * Emits only folder states; label states are filtered out.
     */
    val folders : Observable<Folder> = folderEvents
        .ofType(FolderState::class.java)
        .map(FolderExtractor)


    fun currentState(): FolderLabelState? = folderSubject.value

    fun currentFolder(): Folder? {
        return currentState()?.let { state ->
            when(state) {
                is FolderState -> state.folder
                else -> null
            }
        }
    }

    fun currentLabel(): Label? {
        return currentState()?.let { state ->
            when(state) {
                is LabelState -> state.label
                else -> null
            }
        }
    }

    fun hasNoState(): Boolean {
        return currentState() == null
    }

    /**
     * Loads the provided folder type and publishes it to the subject.
     */
    fun loadFolder(folderType: FolderType) {
        // Errors are only logged and the previous state stays published. The subscription is
        // disposed with the shared composite. The lookup may read the database, so it runs off the
        // caller's (main) thread.
        folderService.getFolderOfType(folderType).subscribeOn(Schedulers.io()).subscribe(
            { publishFolder(it) },
            FolderErrorHandler(folderType)
        ).addTo(compositeDisposable)
    }

    fun publishFolder(folder: Folder) {
        folderSubject.onNext(FolderState(folder))
    }

    /**
     * Republishes only when the current and new folders are both trash or both spam. Every other
     * move is ignored, including when no folder is shown.
     */
    fun applyFolderMove(newFolder: Folder) {
        when(currentFolder()?.type) {
            FolderType.TRASH -> {
                if (newFolder.type == FolderType.TRASH) this.publishFolder(newFolder)
            }

            FolderType.SPAM -> {
                if (newFolder.type == FolderType.SPAM) this.publishFolder(newFolder)
            }

            else -> {
                // do nothing
            }
        }
    }

    fun publishLabel(label: Label) {
        folderSubject.onNext(LabelState(label))
    }

    companion object {
        internal val LOG = LoggerFactory.getLogger(FolderLabelService::class.java, "")
    }
}
