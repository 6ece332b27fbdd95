package unnamed

/**
 * Whether the debug hooks are enabled.
 */
var enabled: Boolean = false
    /**
     * Starts false; only code in this file can change it.
     */
    private set

/**
 * Hook that does nothing.
 */
val afterPluginInstalledHook: HookTarget.() -> Unit = { }
