package unnamed

import android.view.inputmethod.EditorInfo

internal object EditorLocaleUpdater {

    /**
     * Sets the locales of the editor from the given locale list.
     *
     * @param info the input field's [EditorInfo] that describes the editor that hosts this view.
     * @param localeList the locales to apply; [Context2.auto] clears them.
     */
    fun applyLocales(info: EditorInfo, localeList: Context2) {
        // The auto value clears the editor locales by passing null rather than an empty list.
        if (localeList == Context2.auto)
            EditorInfoHelper.setLocales(info, null)
        else {
            // The list's order is kept in the resulting locale list.
            val joined = localeList.map { it.locale }.toTypedArray()
            val localeListValue = LocaleListFactory.create(*joined)
            EditorInfoHelper.setLocales(info, localeListValue)
        }
    }
}
