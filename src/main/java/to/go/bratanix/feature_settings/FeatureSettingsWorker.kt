/*
 * Background worker that fetches feature settings through FeatureSettingsService, which saves and
 * publishes them.
 */
package to.go.bratanix.feature_settings

import android.content.Context
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import androidx.work.ListenableWorker
import io.reactivex.Single
import unnamed.WorkerResults

internal class FeatureSettingsWorker(
    private val featureSettingsService: FeatureSettingsService,
    context: Context,
    workerParams: WorkerParameters,
) : RxWorker(context, workerParams) {
    companion object {}
    /**
     * Fetch errors are mapped through WorkerResults.fromError, so the Single never ends in an
     * error.
     */
    override fun createWork(): Single<ListenableWorker.Result> {
        return featureSettingsService.fetchSettings()
            .map {
                ListenableWorker.Result.success()
            }
            .onErrorReturn(WorkerResults::fromError)
    }
}
