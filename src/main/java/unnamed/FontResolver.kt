/*
 * Declares four resolve hooks for font style, family, synthesis and weight, and Default forwards
 * each of them to FontResolverDefaults.
 */
package unnamed

interface FontResolver {
    public fun resolveFontStyle(fontStyle: Int): Int

    public fun resolveFontFamily(fontFamily: FontFamily): FontFamily

    public fun resolveFontSynthesis(fontSynthesis: Int): Int

    public fun resolveFontWeight(fontWeight: FontWeight): FontWeight
    companion object {
        /**
         * Each override passes the resolver itself as the first argument, so FontResolverDefaults
         * receives the resolver it is working for.
         */
        public val Default: FontResolver = (object : FontResolver {
            override fun resolveFontStyle(fontStyle: Int): Int {
                return FontResolverDefaults.resolveFontStyle(this, fontStyle)
            }

            override fun resolveFontFamily(fontFamily: FontFamily): FontFamily {
                return FontResolverDefaults.resolveFontFamily(this, fontFamily)
            }

            override fun resolveFontSynthesis(fontSynthesis: Int): Int {
                return FontResolverDefaults.resolveFontSynthesis(this,
                        fontSynthesis)
            }

            override fun resolveFontWeight(fontWeight: FontWeight): FontWeight {
                return FontResolverDefaults.resolveFontWeight(this, fontWeight)
            }
        })
    }
}
