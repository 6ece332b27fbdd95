/*
 * Holds nine graphics-layer values, starting at alpha 1, scale 1, zero rotations and translations,
 * and camera distance 8. copyFrom fills them from another instance and copyFromScope reads them
 * from a scope. equalsState compares all nine, so a stored copy can later be checked against fresh
 * values to see whether anything changed.
 */
package unnamed

import androidx.compose.ui.graphics.c
import androidx.compose.ui.graphics.f

class GraphicsLayerState {
    var alpha: Float = 1f
    var scale: Float = 1f
    var rotationX: Float = 0f
    var rotationY: Float = 0f
    var translationX: Float = 0f
    var translationY: Float = 0f
    var rotationZ: Float = 0f
    var cameraDistance: Float = 8f
    var ambientColor: Long = f.b.a()

    fun copyFrom(other: GraphicsLayerState) {
        alpha = other.alpha
        scale = other.scale
        rotationX = other.rotationX
        rotationY = other.rotationY
        translationX = other.translationX
        translationY = other.translationY
        rotationZ = other.rotationZ
        cameraDistance = other.cameraDistance
        ambientColor = other.ambientColor
    }

    /**
     * Reads the same nine fields, in the same order as copyFrom, through the scope's accessors.
     */
    fun copyFromScope(scope: c) {
        alpha = scope.d()
        scale = scope.L()
        rotationX = scope.G()
        rotationY = scope.y()
        translationX = scope.I()
        translationY = scope.u()
        rotationZ = scope.x()
        cameraDistance = scope.F()
        ambientColor = scope.T0()
    }

    fun equalsState(other: GraphicsLayerState): Boolean {
        // Floats are compared with ==, so a NaN field never matches and 0f matches -0f.
        // ambientColor goes through f.e instead of ==.
        return alpha == other.alpha && scale == other.scale &&
            rotationX == other.rotationX && rotationY == other.rotationY &&
            translationX == other.translationX && translationY == other.translationY &&
            rotationZ == other.rotationZ && cameraDistance == other.cameraDistance &&
            f.e(ambientColor, other.ambientColor)
    }
}
