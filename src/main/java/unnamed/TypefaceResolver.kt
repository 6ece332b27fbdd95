/*
 * Turns a TypefaceQuery into a resolved outcome by font family kind: missing, default and named
 * families go through the loader created with the resolver, loaded families through their own
 * AndroidTypeface, and any other kind gives null.
 */
package unnamed

import android.graphics.Typeface

internal class TypefaceResolver {
    private val loader = createTypefaceLoader()

    fun resolve(
        typefaceRequest: TypefaceQuery,
        platformFontLoader: PlatformFontLoader,
        onAsyncCompletion: (TypefaceOutcome.Resolved) -> Unit,
        createDefaultTypeface: (TypefaceQuery) -> Any
    ): TypefaceOutcome? {
        val fontFamily = typefaceRequest.fontFamily
        val resultTypeface: Typeface =
            when {
                // A null family is handled like DefaultFontFamily, using only weight and style.
                fontFamily == null || fontFamily is DefaultFontFamily -> {
                    loader.resolveDefault(typefaceRequest.fontWeight, typefaceRequest.fontStyle)
                }
                fontFamily is NamedFontFamily -> {
                    loader.resolveByName(
                        typefaceRequest.fontFamily as NamedFontFamily,
                        typefaceRequest.fontWeight,
                        typefaceRequest.fontStyle
                    )
                }

                // Only this branch passes fontSynthesis; the cast to AndroidTypeface throws
                // ClassCastException for any other typeface type.
                fontFamily is LoadedFontFamily -> {
                    val platformTypeface = (typefaceRequest.fontFamily as LoadedFontFamily).typeface
                    (platformTypeface as AndroidTypeface).a(
                        typefaceRequest.fontWeight,
                        typefaceRequest.fontStyle,
                        typefaceRequest.fontSynthesis
                    )
                }
                else -> return null
            }

        return TypefaceOutcome.Resolved(resultTypeface)
    }
}
