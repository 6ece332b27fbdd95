package unnamed

import io.reactivex.Completable
import io.reactivex.Observable

/** The account's attributes on the server, kept as settings (ConsentSettingsRepository). */
class AttributeService(private val consentSettings: ConsentSettingsRepository) {

    fun observeAttributes(): Observable<Attributes> =
        consentSettings.getConsentStatus().map { Attributes(smartWriteEnabled = it.getBoolean(SMART_WRITE_CONSENT)) }

    fun setSmartWriteConsent(consent: Boolean): Completable =
        consentSettings.observeWrite(mapOf(SMART_WRITE_CONSENT to consent))

    private companion object {
        /** The key ConsentSettingsRepository asks for. */
        const val SMART_WRITE_CONSENT = "titan_smart_write_consent"
    }
}
