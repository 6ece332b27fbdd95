/*
 * Marks a task type that is also a ModifierProvider, adding no members.
 */
package unnamed

interface MarkerTask : ModifierProvider
