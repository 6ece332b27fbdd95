package unnamed

import retrofit2.http.POST

/**
 * Ends the session whose token the client sends (ApiCaller runs it when an account signs out).
 */
interface ApiService {
    @POST("auth/logout")
    suspend fun call()
}
