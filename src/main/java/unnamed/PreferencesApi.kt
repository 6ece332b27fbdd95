package unnamed

interface PreferencesApi {
  @GetRequest("preferences")
  fun getPreferences(): Single<PreferencesResponse>

  /**
   * Uses the same path as getPreferences and returns the same response type.
   */
  @PatchRequest("preferences")
  fun updatePreferences(@BodyParam updatePreferencesRequest: UpdatePreferencesRequest): Single<PreferencesResponse>
}
