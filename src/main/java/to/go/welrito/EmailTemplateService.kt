/*
 * Keeps a local copy of email templates, fetched from the API by version and saved in
 * TemplateStore as JSON, and enqueues EmailTemplateWorker to fetch them in the background. A
 * stored version of 0 marks that nothing was saved yet: construction checks this on an io thread
 * and schedules the worker, and getTemplates then fetches from the network instead of reading the
 * cache.
 */
package to.go.welrito

import androidx.work.NetworkType
import androidx.work.WorkRequest
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.Single
import unnamed.Template
import unnamed.TemplateResponse
import unnamed.TemplateStore
import unnamed.VersionedLocaleFetcher
import unnamed.WorkQueue
import io.reactivex.rxkotlin.addTo
import java.util.Locale

class EmailTemplateService(
    private val api: VersionedLocaleFetcher,
    private val workQueue: WorkQueue,
    private val store: TemplateStore,
    private val disposables: CompositeDisposable
) {

    private val gson = Gson()

    init {
        observeStore()
    }

    fun clearAndSchedule() {
        store.clear()
        scheduleWorker()
    }

    fun fetchAndCache(): Single<TemplateResponse> {
        return api
            .fetchVersion(store.version)
            .doAfterSuccess { response ->
                if (response.version > store.version) {
                    saveToStore(response)
                }
            }
    }

    /**
     * Returns the default locale recorded when templates were last saved.
     */
    fun getTemplateLocale(): Locale =
        gson.fromJson(store.locale, object : TypeToken<Locale>() {}.type)

    fun getTemplates(): Single<List<Template>> {
        return if (isFirstSync()) {
            // A first-sync result comes straight from the response; null templates become an empty
            // list.
            fetchAndCache().map { type -> type.templates ?: emptyList() }
        } else {
            val templates: List<Template> =
                gson.fromJson(store.templates, object : TypeToken<List<Template>>() {}.type)

            Single.just<List<Template>>(templates)
        }
    }

    fun isFirstSync() = store.version == 0L

    fun scheduleWorker() {
        workQueue.enqueue(NetworkType.CONNECTED, "email_template", EmailTemplateWorker::class, WorkRequest.MIN_BACKOFF_MILLIS, true)
    }

    /**
     * Schedules the sync worker when no templates have been synced yet.
     */
    private fun observeStore(): Disposable =
        Single
            .fromCallable(this::isFirstSync)
            .filter { type -> true == type }
            .subscribeOn(Schedulers.io())
            .subscribe(
                { scheduleWorker() },
                { scheduleWorker() }
            )
            .addTo(disposables)

    private fun saveToStore(response: TemplateResponse) {
        // Null templates are stored as an empty list, so later cache reads still parse to a list.
        store.templates = gson.toJson(response.templates ?: emptyList<Template>())
        store.version = response.version
        store.locale = gson.toJson(Locale.getDefault())
    }
}
