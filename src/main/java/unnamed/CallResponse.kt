/*
 * Wraps a call with its response data, copying status, version, timings, headers and context once
 * at construction for the overrides to return.
 */
package unnamed

class CallResponse(call: g15, responseData: e35) : b35() {
    @JvmField val call: g15 = call
    override val coroutineContext: c52 = responseData.b()
    @JvmField val status: m35 = responseData.f()
    @JvmField val version: o25 = responseData.g()
    @JvmField val requestTime: gj4 = responseData.d()
    @JvmField val responseTime: gj4 = responseData.e()
    /**
     * Falls back to a default body when the data is not of that type.
     */
    @JvmField val body: nu0 = responseData.a() as? nu0 ?: nu0.a.a()
    override val headers: xw4 = responseData.c()

    override fun F(): g15 = call

    override fun a(): nu0 = body

    override fun b(): gj4 = requestTime

    override fun c(): gj4 = responseTime

    override fun d(): m35 = status

    override fun f(): o25 = version
}
