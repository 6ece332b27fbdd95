/*
 * Exposes the format's cache property under the name schemaCache.
 */
package unnamed

internal val StringFormat.schemaCache: Schema get() = this.cache
