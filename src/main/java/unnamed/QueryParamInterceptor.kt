package unnamed

class QueryParamInterceptor(private val queryParamsMap: Map<String, String>) : hh5 {
    override fun a(chain: hh5.a): wc9 {
        val original = chain.L()
        val originalHttpUrl = original.j()
        val url = originalHttpUrl
                .k()
                .apply {
                    // Entries are applied to the URL in the map's iteration order, on every
                    // request passing through.
                    for ((key, value) in queryParamsMap.entries) {
                        b(key, value)
                    }
                }
                .c()
        return chain.a(original.h().i(url)
                .b())
    }
}
