package unnamed

import androidx.databinding.ObservableBoolean
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import to.go.zennenex.AccountPreferencesService

/**
 * The mail search screen (SearchActivity): the query, and what matched it, as thread rows in
 * conversation view, else as one row per message. A submitted query is searched on the server and
 * in the local index of synced mail (SearchIndexer); server matches come first, then local ones
 * the server didn't name.
 */
class SearchViewModel(
    private val searchIndexer: SearchIndexer,
    private val threadService: ThreadSyncService,
    private val messageService: MessageSyncService,
    private val folderService: FolderService,
    private val dataService: DataService,
    private val accountPreferencesService: AccountPreferencesService,
) : ViewModel() {
    private val searchQuery = MutableLiveData<String>()
    private val threadResults = MutableLiveData<List<MessageThread>>(emptyList())
    private val messageResults = MutableLiveData<List<MessageThread>>(emptyList())
    private val resultsVisible = ObservableBoolean(false)
    private val noResults = ObservableBoolean(false)
    private var querySubmitted = false
    private val disposables = CompositeDisposable()

    /** The query in the search field; a submitted query is echoed into the field through it. */
    fun searchQuery(): MutableLiveData<String> = searchQuery

    fun threadResults(): LiveData<List<MessageThread>> = threadResults

    fun messageResults(): LiveData<List<MessageThread>> = messageResults

    fun resultsVisible(): ObservableBoolean = resultsVisible

    /** The submitted query matched nothing: the screen says so (its empty text). */
    fun noResults(): ObservableBoolean = noResults

    fun isQuerySubmitted(): Boolean = querySubmitted

    /** The user is editing the query again; the results stay until the text changes. */
    fun enterSearchMode() {
        querySubmitted = false
    }

    /** Typing: results of another query no longer apply, and an empty field shows none. */
    fun onQueryTextChanged(text: String) {
        if (text == searchQuery.value) return
        querySubmitted = false
        if (text.isBlank()) {
            disposables.clear()
            threadResults.value = emptyList()
            messageResults.value = emptyList()
            resultsVisible.set(false)
            noResults.set(false)
        }
    }

    fun submitQuery(query: String) {
        querySubmitted = true
        searchQuery.value = query
        disposables.clear()
        val words = query.trim()
        if (words.isEmpty()) return
        val results = if (accountPreferencesService.isThreadViewEnabled()) {
            searchThreads(words).doOnNext { readFolders(); threadResults.postValue(it) }
        } else {
            searchMessages(words).doOnNext { readFolders(); messageResults.postValue(it) }
        }
        // The local index is read from the database, so the search runs off the main thread.
        results.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ rows -> noResults.set(rows.isEmpty()); resultsVisible.set(true) }, { LOG.error("Search failed for: $words", it) })
            .addTo(disposables)
    }

    /** The folder a result is shown as being in: the first of its folders the app knows. */
    fun getFolder(thread: MessageThread): FolderType =
        thread.folderIds.firstNotNullOfOrNull { folders[it] }?.type ?: FolderType.UNKNOWN

    /** The stored folders by id, read with each search's results (off the main thread, where rows are bound). */
    @Volatile
    private var folders: Map<Int, Folder> = emptyMap()

    private fun readFolders() {
        folders = folderService.getFoldersCache().blockingFirst().associateBy { it.id }
    }

    private fun searchThreads(words: String): Observable<List<MessageThread>> {
        val remote = searchIndexer.observeSearch(words, "thread").map { it.threads.orEmpty() }
            .onErrorReturn { error -> LOG.warn("Server search failed, local results only", error); emptyList() }
        val local = searchIndexer.searchThreadIds(words).toObservable()
            .flatMap { ids -> if (ids.isEmpty()) Observable.just(emptyList()) else threadService.getThreadsByIds(ids).take(1) }
        return Observable.zip(remote, local) { server, synced ->
            server + synced.filter { row -> server.none { it.id == row.id } }
        }
    }

    private fun searchMessages(words: String): Observable<List<MessageThread>> {
        val remote = searchIndexer.observeSearch(words, "message").map { it.messages.orEmpty() }
            .onErrorReturn { error -> LOG.warn("Server search failed, local results only", error); emptyList() }
        val local = searchIndexer.searchMessageIds(words).toObservable()
            .flatMap { ids -> if (ids.isEmpty()) Observable.just(emptyList()) else messageService.getMessagesByIds(ids).take(1) }
        return Observable.zip(remote, local) { server, synced ->
            val messages = server + synced.filter { message -> server.none { it.messageId == message.messageId } }
            with(dataService) { messages.filter { !it.isDraft }.map { it.toMessageRow() } }
        }
    }

    override fun onCleared() {
        disposables.dispose()
    }

    private companion object {
        val LOG = LoggerFactory.getLogger(SearchViewModel::class.java, "search")
    }
}
