package unnamed

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

/**
 * An [ActivityResultContract] that does what [contract] does and writes each launch and its
 * result code to [logger], so the screen logs show what was started for a result.
 */
class ContractWrapper<I, O>(private val contract: ActivityResultContract<I, O>, private val logger: Logger) :
    ActivityResultContract<I, O>() {

    override fun createIntent(context: Context, input: I): Intent {
        logger.info("launch {}", contract.javaClass.simpleName)
        return contract.createIntent(context, input)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): O {
        logger.info("result {} for {}", resultCode, contract.javaClass.simpleName)
        return contract.parseResult(resultCode, intent)
    }

    override fun getSynchronousResult(context: Context, input: I): SynchronousResult<O>? =
        contract.getSynchronousResult(context, input)
}
