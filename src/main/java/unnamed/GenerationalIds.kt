/*
 * Combines a generational id's work id and generation with systemId.
 */
package unnamed

internal fun fromGenerationalId(generationalId: WorkGenerationalId, systemId: Int): SystemIdInfo = SystemIdInfo(
    generationalId.workId,
    generationalId.generation,
    systemId,
)
