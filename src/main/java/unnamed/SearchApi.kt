package unnamed

import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST

/** The mail backend's search: the threads or the messages (by [SearchQuery.type]) that match the words. */
interface SearchApi {
    @POST("search")
    fun search(@Body query: SearchQuery): Observable<SearchResult>
}

/** What matched a search, newest first: threads for a "thread" search, messages for a "message" search. */
data class SearchResult(
    @com.google.gson.annotations.SerializedName("threads") val threads: List<MessageThread>?,
    @com.google.gson.annotations.SerializedName("messages") val messages: List<Message>?,
)
