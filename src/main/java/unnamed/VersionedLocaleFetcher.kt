package unnamed

import java.util.Locale
import kotlin.time.Duration.Companion.seconds
import io.reactivex.Single

class VersionedLocaleFetcher(private val api: VersionedLocaleApi) {
    /**
     * The locale defaults to the JVM default locale's language tag. firstOrError makes a stream
     * that ends empty fail.
     */
    fun fetchVersion(version: Long, locale: String = Locale.getDefault().toLanguageTag()): Single<LocaleBundle> {
        return api.fetch(version, locale)
            .toObservable()
            .retryWhen(RetryHandler(Backoff.Linear(), 2.seconds, 3, defaultScheduler()))
            .withDefaults()
            .firstOrError()
    }
}
