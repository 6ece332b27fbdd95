/*
 * Builds the calendar SDK from its parts and exposes its services. A database factory, a
 * preferences provider keyed by a caller prefix, an HTTP client factory and a logger go into
 * CalendarServices, whose delta and calendar services are then returned by the provide functions.
 * The create functions supply the arguments for createSdk, and both provide functions need the
 * CalendarServices that createSdk returns.
 */
package unnamed

import android.content.Context
import okhttp3.OkHttpClient

@Suppress("TooManyFunctions")
internal class SdkModule {
    fun provideStore(sdk: CalendarServices): DeltaService {
        return sdk.deltaService
    }

    fun createSdk(
        settingsFactory: PreferencesProvider,
        databaseDriverFactory: CalendarDatabaseFactory,
        httpClientFactory: HttpClientFactory,
        logger: CalendarSdkLogger
    ): CalendarServices {
        return CalendarServices(
            databaseDriverFactory = databaseDriverFactory,
            httpClientFactory = httpClientFactory,
            settingsFactory = settingsFactory,
            loggerFactory = LoggerAdapter(logger),
            recurrenceHelper = RecurrenceEventExpander()
        )
    }

    fun provideClient(sdk: CalendarServices): CalendarService {
        return sdk.calendarService
    }

    fun createDatabaseDriver(context: Context, prefix: String): CalendarDatabaseFactory {
        return CalendarDatabaseFactory(context, prefix)
    }

    fun createHttpClient(
        apiBaseUrl: String,
        mailBaseUrl: String,
        client: OkHttpClient
    ): HttpClientFactory {
        // Only mailBaseUrl reaches the header interceptor, under the key "api"; apiBaseUrl goes to
        // HttpClientFactory separately.
        val baseUrls = mapOf("api" to mailBaseUrl)
        // newBuilder derives a new client from the given one, so the interceptor is added without
        // changing the client that was passed in.
        val extendedOkHttpClient = client.newBuilder()
            .addInterceptor(HeaderInterceptor(baseUrls))
            .build()

        return HttpClientFactory(
            apiBaseUrl = apiBaseUrl,
            client = extendedOkHttpClient
        )
    }

    fun createLogger(): CalendarSdkLogger {
        return DefaultLogger()
    }

    fun createSettings(context: Context, prefix: String): PreferencesProvider {
        // The preferences file is opened only when the provider is invoked; the prefix keeps
        // stores with different prefixes in separate files.
        return PreferencesProvider {
            context.getSharedPreferences(prefix + "calendar-store", Context.MODE_PRIVATE)
        }
    }

    companion object
}
