/*
 * Converts a LocaleList into platform locales, in the same order. The result is either wrapped by
 * PlatformLocaleListHolder for the caller or set straight on a LocalizedTextPaint.
 */
package unnamed

import java.util.Locale

object TextLocalesHelper {
    fun toPlatformLocaleList(localeList: LocaleList): Any {
        val platformLocales: Array<Locale> = localeList.map { it.platformLocale }.toTypedArray()
        
return PlatformLocaleListHolder.wrap(LocaleListFactory.of(*platformLocales))
    }

    fun applyTextLocales(paint: LocalizedTextPaint, localeList: LocaleList) {
        paint.setTextLocales(LocaleListFactory.of(*localeList.map { it.platformLocale }.toTypedArray()))
    }
}
