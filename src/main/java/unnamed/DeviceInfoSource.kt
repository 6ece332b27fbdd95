package unnamed

interface DeviceInfoSource {
    /**
     * Among the suspending fetches, only fetchDeviceId can return null.
     */
    suspend fun fetchDeviceId(): String?
    suspend fun fetchAppVersion(): String
    suspend fun fetchDuration(): Long
    suspend fun fetchLocale(): String
    suspend fun fetchRegion(): String
    suspend fun fetchExpiry(): Long
    suspend fun fetchSessionStart(): Long
    /**
     * The getters from here on do not suspend and may return null.
     */
    fun lastDuration(): Long?
    fun lastExpiry(): Long?
    fun lastSessionStart(): Long?
    fun lastSyncTime(): Long?
    fun installTime(): Long?
    fun cachedLocale(): String?
    fun cachedRegion(): String?
}
