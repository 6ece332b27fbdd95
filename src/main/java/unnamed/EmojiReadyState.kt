/*
 * Reports whether the EmojiCompat font has loaded as an ObservableState<Boolean>, caching it in
 * emojiReady. Before EmojiCompat is configured, a false state is returned uncached, so a later
 * call tries again.
 */
package unnamed

import androidx.emoji2.text.EmojiCompat

class EmojiReadyState : EmojiStatusDelegate {
  private var emojiReady: ObservableState<Boolean>? = if (EmojiCompat.isConfigured()) loadEmojiState() else null

  override fun fontLoadState(): ObservableState<Boolean> {
    return emojiReady.let {
      when {
        it != null -> it
        !EmojiCompat.isConfigured() -> DefaultStates.falseState()
        else -> loadEmojiState().also { res -> emojiReady = res }
      }
    }
  }

  private fun loadEmojiState(): ObservableState<Boolean> {
    val emojiCompat = EmojiCompat.get()
    val resultState = when {
      emojiCompat.loadState == EmojiCompat.LOAD_STATE_SUCCEEDED -> ConstantBooleanValue(true)
      else -> {
        val loadedState = StateFactory.createMutableState(false)
        // Until init ends, callers hold the mutable false state. Success sets it true and swaps
        // the cache to a constant; failure swaps the cache to false and leaves loadedState
        // unchanged.
        emojiCompat.registerInitCallback(object : EmojiCompat.InitCallback() {
          override fun onFailed(throwable: Throwable?) {
            emojiReady = DefaultStates.falseState()
          }

          override fun onInitialized() {
            loadedState.setValue(true)
            emojiReady = ConstantBooleanValue(true)
          }
        })
        loadedState
      }
    }
    return resultState
  }
}
