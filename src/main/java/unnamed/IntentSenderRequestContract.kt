package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent

/**
 * An [androidx.activity.result.contract.ActivityResultContract] to launch an intent to collect a
 * user response for an [SenderRequest].
 */
class IntentSenderRequestContract : ActivityResultContractBase<SenderRequest, ActivityResultValue>() {

  /**
   * The request travels as an extra under a fixed key. Whatever handles
   * ACTION_INTENT_SENDER_REQUEST must read that same key.
   */
  override fun createIntent(context: Context, input: SenderRequest): Intent =
      Intent(ACTION_INTENT_SENDER_REQUEST)
          .putExtra("androidx.activity.result.contract.extra.INTENT_SENDER_REQUEST", input)

  /**
   * The result code and data are passed through unchanged, even when intent is null.
   */
  override fun parseResult(resultCode: Int, intent: Intent?): ActivityResultValue =
      ActivityResultValue(resultCode, intent)

  companion object {
    /**
     * The action of the intent that carries the [SenderRequest].
     */
    @SuppressLint("ActionValue")
    const val ACTION_INTENT_SENDER_REQUEST = "androidx.activity.result.contract.action.INTENT_SENDER_REQUEST"
  }
}
