/*
 * Chooses the worker factory for each WorkManager job from the scope attached to its request. The
 * scope comes from the request tags through ResourceTypeParser; if the tags give no scope, a
 * non-zero "mail_id" long in the input data is used instead. Mail and bundle scopes find their
 * factory through SessionsManager, and a request with no scope uses the app-scope factory. If no
 * factory is found, the scope's work and this work id are cancelled and null is returned, so no
 * worker is built.
 */
package unnamed

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import to.go.bratanix.session.SessionsManager

class AppWorkerFactory(
    private val sessions: SessionsManager
) : WorkerFactory() {

    override fun createWorker(
        appContext: Context,
        workerClassName: String,
        workerParameters: WorkerParameters
    ): ListenableWorker? {
        val tags = workerParameters.tags
        val type = ResourceTypeParser.parse(tags) ?: mailScope(workerParameters)

        val workerFactory = when (type) {
            is ResourceType.MailType -> sessions.getMailSession(type.mailId)?.contextProvider
            is ResourceType.BundleType -> {
                sessions.getBundleComponent(type.customerId, type.bundleId)?.coreComponent
            }

            is ResourceType.CustomerType -> TODO("support compositeWorkerFactory for customer scope when required")
            null -> {
                appContext.injector().repository.appScopeWorkerFactory()
            }
        }

        if (workerFactory == null) {
            val cancelHelper = WorkCanceller.instance.get(appContext)
            log.warn("Unable to find component for: $type. Cancelling all work")
            // Only a resolved scope has a key to cancel by; without one, only this work id is
            // cancelled.
            if (type != null) {
                cancelHelper.cancelForKey(type.key)
            }
            cancelHelper.cancelWork(workerParameters.id)
            return null
        }

        return workerFactory.createWorker(appContext, workerClassName, workerParameters)
    }

    private fun mailScope(workerParameters: WorkerParameters): ResourceType.MailType? {
        // Zero is also the default for a missing key, so a stored mail id of 0 is treated as
        // having no mail scope.
        val mailIdMaybe = workerParameters.inputData
            .getLong("mail_id", MAIL_ID_DEFAULT_VALUE)
            .takeIf { it != MAIL_ID_DEFAULT_VALUE }

        return mailIdMaybe?.let { ResourceType.MailType(it) }
    }

    private companion object {
        const val MAIL_ID_DEFAULT_VALUE = 0L
        val log = LoggerFactory.getLogger(AppWorkerFactory::class.java, "app-worker-factory")
    }
}
