/*
 * Extends Content without adding members, so it serves as a marker type.
 */
package unnamed

interface ContentMarker : Content
