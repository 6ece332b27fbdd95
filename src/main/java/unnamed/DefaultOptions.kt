package unnamed

/** Returns [MessageOptions.DEFAULT]. */
public val defaultInstance: MessageOptions
  get() = MessageOptions.DEFAULT
