/*
 * Holds a workSpecId and its prerequisiteId as two plain strings.
 */
package unnamed

class WorkPrerequisite(val workSpecId: String, val prerequisiteId: String)
