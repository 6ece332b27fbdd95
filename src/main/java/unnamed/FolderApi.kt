package unnamed

interface FolderApi {

    @cj4("folders")
    fun getFolders(): Observable<FoldersResponse>

    /**
     * The request is sent as the body; the created Folder is emitted.
     */
    @k28("folders")
    fun createFolder(@Body request: CreateFolderRequest): Observable<Folder>
}
