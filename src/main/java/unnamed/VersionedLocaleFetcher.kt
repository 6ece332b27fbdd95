/*
 * Fetches a template for a version and locale tag, which defaults to the default locale,
 * subscribing on io and retrying through RetryHandler with linear backoff, two seconds and a count
 * of 3.
 */
package unnamed

import java.util.Locale
import kotlin.time.Duration.Companion.seconds
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class VersionedLocaleFetcher(private val api: VersionedLocaleApi) {
    fun fetchVersion(version: Long, locale: String = Locale.getDefault().toLanguageTag()): Single<TemplateResponse> {
        return api.fetch(version, locale)
            .toObservable()
            .retryWhen(RetryHandler(Backoff.Linear(), 2.seconds, 3, Schedulers.computation()))
            .subscribeOn(Schedulers.io())
            .firstOrError()
    }
}
