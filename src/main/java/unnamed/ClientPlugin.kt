/*
 * Plugin contract: a typed key, installation into a pipeline scope, and configuration.
 */
package unnamed

public interface ClientPlugin<TConfig : Any, TPlugin : Any> {
    public val key: AttributeKey<TPlugin>

    public fun install(plugin: TPlugin, scope: PipelineScope)

    public fun configure(block: TConfig.() -> Unit): TPlugin
}
