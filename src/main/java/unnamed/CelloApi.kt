package unnamed

import retrofit2.http.GET

/** The referral programme of the signed-in account (CelloService). */
interface CelloApi {
    /** The account's referral token and the programme's product id. */
    @GET("cello/token")
    suspend fun fetchToken(): CelloToken

    /** What a referrer is rewarded with at most, and in which currency. */
    @GET("cello/rewards")
    suspend fun fetchRewards(): CelloRewardDetailsResponse
}
