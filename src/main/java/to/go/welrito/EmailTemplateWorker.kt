package to.go.welrito

import android.content.Context
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import androidx.work.c
import unnamed.ResultFactory
import unnamed.Single

class EmailTemplateWorker(
    private val emailTemplateService: EmailTemplateService,
    context: Context,
    workerParams: WorkerParameters
) : RxWorker(context, workerParams) {

    override fun s(): Single<c.a> {
        return emailTemplateService
            .fetchAndCache()
            .map {
                c.a.c()
            }
            .onErrorReturn(ResultFactory::failure)
    }
}
