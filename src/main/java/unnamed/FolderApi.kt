/*
 * Declares Retrofit calls that list folders and create a folder, both emitting through RxJava
 * Observables.
 */
package unnamed

import io.reactivex.Observable
import retrofit2.http.POST
import retrofit2.http.GET
import retrofit2.http.Body

interface FolderApi {

    @GET("folders")
    fun getFolders(): Observable<FoldersResponse>

    @POST("folders")
    fun createFolder(@Body request: CreateFolderRequest): Observable<Folder>
}
