/*
 * Lets a suspending caller run the ApiService call.
 */
package unnamed

class ApiCaller(
    private val api: ApiService,
) {
    suspend fun invokeApi() {
        api.call()
    }
}
