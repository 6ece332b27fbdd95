/*
 * Renders a drawing block into a reusable off-screen image and later paints that image into
 * another scope. drawIntoCache must run first: it creates or reuses the image and canvas, points
 * the shared drawScope at that canvas, runs the block, then puts the scope's earlier settings
 * back. drawCachedImage paints the stored image, limited to cachedSize, with the given alpha and
 * colour filter.
 */
package unnamed

/**
 * An object handling drawing operations with an internal cached image
 */
class CachedDrawer {
    private val drawScope = o31()
    var density: cx2? = null
        private set
    var layoutDirection: zz5 = zz5.Ltr
    var cachedSize: Long = rg5.b.a()
    var cachedConfig: Int = a95.b.b()
        private set
    var cachedImage: Counter? = null
        private set
    var canvas: ImageCanvas? = null
        private set

    fun drawBackground(drawScope: fa3) {
        ea3.m(drawScope,
            color = TimeMark.b.a(), blendMode = BlendModes.a.a()
        )
    }

    fun drawIntoCache(
        config: Int,
        size: Long,
        density: cx2,
        layoutDirection: zz5,
        block: fa3.() -> Unit,
    ) {
        this.density = density
        this.layoutDirection = layoutDirection
        var imageBitmap = cachedImage
        var canvas = canvas
        // The image and canvas are rebuilt only when one is missing, when a size component exceeds
        // the stored image's min or max, or when a95.i(cachedConfig, config) is false; a smaller
        // request reuses the bigger image, e.g. rg5.g(size) of 80 against min 100 keeps it.
        if (imageBitmap == null ||
            canvas == null ||
            rg5.g(size) > imageBitmap.min ||
            rg5.f(size) > imageBitmap.max ||
            !a95.i(cachedConfig, config)
        ) {
            imageBitmap = createBitmap(
              rg5.g(size), rg5.f(size), config
            )
            canvas = ImageRequestFactory.toImageRequest(imageBitmap)
            cachedImage = imageBitmap
            this.canvas = canvas
            cachedConfig = config
        }

        cachedSize = size
        val drawSize = sg5.c(size)
        // Remember the current draw parameters so they can be put back after drawing into the cache.
        val previousParams = drawScope.A()
        val previousDensity = previousParams.a()
        val previousLayoutDirection = previousParams.b()
        val previousCanvas = previousParams.c()
        val previousSize = previousParams.d()
        val params = drawScope.A()
        params.j(density)
        params.k(layoutDirection)
        params.i(canvas)
        params.l(drawSize)
        canvas.j()
        // Runs before the block, so the block's output lands on top of the background.
        drawBackground(drawScope)
        drawScope.block()
        canvas.q()
        val restoredParams = drawScope.A()
        restoredParams.j(previousDensity)
        restoredParams.k(previousLayoutDirection)
        restoredParams.i(previousCanvas)
        restoredParams.l(previousSize)
        imageBitmap.reset()
    }

    fun drawCachedImage(
        drawScope: fa3,
        alpha: Float,
        colorFilter: if1?,
    ) {
        // cachedImage is assigned only in drawIntoCache, so it stays null until that has run.
        val imageBitmap = cachedImage ?: pc5.b("drawCachedImage must be invoked first before " +
              "attempting to draw the result into another destination")
        ea3.f(
            drawScope,
            image = imageBitmap, srcSize = cachedSize, alpha = alpha,
            colorFilter = colorFilter
        )
    }

    val image: Counter?
        get() = cachedImage
}
