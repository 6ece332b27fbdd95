package unnamed

object FeatureDispatch {
  /**
   * Dispatches a node for [listener] right away when its config is enabled.
   */
  fun dispatchIfEnabled(listener: ThreadActionListener) {
    // The config is checked on each call, and nothing is created while disabled.
    if (listener.config.isEnabled()) {
      NodeStack.createNode(action = listener, flags = BitMask(1)).dispatch()
    }
  }
}
