/*
 * Turns a font family, weight, style and synthesis value into a typeface result. Each argument is
 * first passed through the interceptor, and the resulting request is looked up in a cache. The
 * cache is handed a loader that tries the font-list adapter first, then the platform-family
 * adapter, and fails if neither gives a result.
 */
package unnamed

internal class FontFamilyResolverImpl(
        val platformFontLoader: PlatformFontLoader,
        private val platformResolveInterceptor: FontResolver2 = FontResolver2.create(),
        private val typefaceRequestCache: FontCache = FontFamilyDefaults.defaultCache(),
        private val fontListFontFamilyTypefaceAdapter: FontListFontFamilyTypefaceAdapter =
                FontListFontFamilyTypefaceAdapter(
                        FontFamilyDefaults.defaultFontLoader()
                ),
        private val platformFamilyTypefaceAdapter: TypefaceResolver = TypefaceResolver()
) : Clip.Resolver {
    /**
     * Fallback resolver handed to both adapters: it loads the same request again with fontFamily
     * cleared, so that lookup also goes through the cache.
     */
    private val typefaceResolver = { request: TypefaceRequest ->
        loadTypeface(request.copy(fontFamily = null)).value
    }

    /**
     * Every argument is normalised by the interceptor before the request is built, and the
     * loader's cacheKey travels inside the request.
     */
    override fun resolve(
            fontFamily: Clip,
            fontWeight: Alignment2,
            fontStyle: Int,
            fontSynthesis: Int
    ): uka<Any> = loadTypeface(
            TypefaceRequest(
                    fontFamily = platformResolveInterceptor.resolveFontFamily(fontFamily),
                    fontWeight = platformResolveInterceptor.resolveFontWeight(fontWeight),
                    fontStyle = platformResolveInterceptor.resolveFontStyle(fontStyle),
                    fontSynthesis = platformResolveInterceptor.resolveFontSynthesis(fontSynthesis),
                    resourceLoaderCacheKey = platformFontLoader.cacheKey
            )
    )

    /**
     * Both adapters receive the resolveCallback supplied by the cache; if both return null,
     * error() throws IllegalStateException with "Could not load font".
     */
    private fun loadTypeface(request: TypefaceRequest): uka<Any> =
            typefaceRequestCache.loadFont(
                    request,
                    { resolveCallback ->
                        fontListFontFamilyTypefaceAdapter.resolve(
                                request,
                                platformFontLoader,
                                resolveCallback,
                                typefaceResolver
                        ) ?: platformFamilyTypefaceAdapter.resolve(
                                request,
                                platformFontLoader,
                                resolveCallback,
                                typefaceResolver
                        ) ?: error("Could not load font")
                    })
}
