/*
 * Records whether picture-in-picture mode is active, optionally with the Configuration given
 * alongside that change.
 */
package unnamed

import android.content.res.Configuration

class PictureInPictureState(
    val inPictureInPictureMode: Boolean
) {
    /**
     * Stays null when the primary constructor is used; only the second constructor sets it.
     */
    var configuration: Configuration? = null

    constructor(inPictureInPictureMode: Boolean, newConfig: Configuration) : this(inPictureInPictureMode) {
        configuration = newConfig
    }
}
