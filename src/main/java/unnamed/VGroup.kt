package unnamed

internal class VGroup : CallbackHolder() {
    var matrix: Matrix? = null
        private set

    var clipPath: Path2? = null
        private set

    var invalidateListener: ((CallbackHolder) -> Unit)? = null
        private set

    /**
     * Transform setters only mark the matrix dirty. It is rebuilt once, at the next applyTo.
     */
    var rotation: Float = 0f
        set(value) {
            field = value
            transformDirty = true
            notifyListener()
        }
    var pivotX: Float = 0f
        set(value) {
            field = value
            transformDirty = true
            notifyListener()
        }
    var pivotY: Float = 0f
        set(value) {
            field = value
            transformDirty = true
            notifyListener()
        }
    var scaleX: Float = 1f
        set(value) {
            field = value
            transformDirty = true
            notifyListener()
        }
    var scaleY: Float = 1f
        set(value) {
            field = value
            transformDirty = true
            notifyListener()
        }
    var translateX: Float = 0f
        set(value) {
            field = value
            transformDirty = true
            notifyListener()
        }
    var translateY: Float = 0f
        set(value) {
            field = value
            transformDirty = true
            notifyListener()
        }

    val children = mutableListOf<CallbackHolder>()

    // A group can take over its children's fill color only while all of them share the same one;
    // the flag is updated whenever a child is inserted or reports a change.
    var fillInheritable: Boolean = true
        private set

    var fillColor: Color = Color.Unspecified
        private set

    /**
     * Installed as each child's listener: it re-checks fill inheritance for that child, then
     * passes the change up.
     */
    val onChildChanged: (CallbackHolder) -> Unit = { child ->
        inheritFromChild(child)
        invalidateListener?.invoke(child)
    }

    /**
     * Rebuilds only what is dirty. The finally block restores the canvas and size even if a child
     * throws, so this group's transform and clip don't leak.
     */
    override fun applyTo(scope: DrawScope) {
        if (transformDirty) {
            updateMatrix()
            transformDirty = false
        }
        if (clipPathDirty) {
            updateClipPath()
            clipPathDirty = false
        }

        val context = scope.drawContext
        val canvasSize = context.size
        context.canvas.save()
        try {
            context.transform.apply {
                // Fill in this group's transform matrix
                matrix?.let {
                    transform(it)
                }

                val path = clipPath
                // clipPath stays allocated after clipPathData empties, so checking the flag stops
                // a stale path from clipping.
                if (hasClipPath && path != null) {
                    clipPath(path)
                }

                children.forEach {
                    it.applyTo(scope)
                }
            }
        } finally {
            context.canvas.restore()
            context.size = canvasSize
        }
    }

    override fun getListener(): ((CallbackHolder) -> Unit)? = invalidateListener

    override fun setListener(listener: ((CallbackHolder) -> Unit)?) {
        invalidateListener = listener
    }

    /** The number of children of this group.  */
    val childCount: Int
        get() = children.size

    /** Set when the clip path has to be rebuilt before the next draw. */
    private var clipPathDirty = true

    var clipPathData: List<PathNode> = EmptyPath
        set(value) {
            field = value
            clipPathDirty = true
            notifyListener()
        }

    val hasClipPath: Boolean
        get() = clipPathData.isNotEmpty()

    var name: String = ""
        set(value) {
            field = value
            notifyListener()
        }

    /** Set when the transform matrix has to be rebuilt before the next draw. */
    private var transformDirty = true

    /**
     * Replaces the child at the specified index, or appends it when the index is past the end.
     *
     * @param index   the insertion index
     * @param instance the child to insert
     */
    fun insertChild(index: Int, instance: CallbackHolder) {
        // An index at or past childCount appends; a negative index throws.
        if (index < childCount) {
            children[index] = instance
        } else {
            children.add(instance)
        }
        inheritFromChild(instance)
        instance.setListener(onChildChanged)
        notifyListener()
    }

    /**
     * Nothing here sets fillInheritable back to true, so once reset the group never inherits
     * again.
     */
    fun resetFillColor() {
        fillInheritable = false
        fillColor = Color.Unspecified
    }

    fun applyFillColor(color: Color) {
        if (!fillInheritable) return

        // Unspecified is ignored. The first real color is kept, and any later color that does not
        // match disables inheritance.
        if (color != Color.Unspecified) {
            if (fillColor == Color.Unspecified) {
                fillColor = color
            } else if (!colorsMatch(fillColor, color)) {
                // children use different fill colors, so none can be inherited
                resetFillColor()
            }
        }
    }

    private fun inheritFromChild(child: CallbackHolder) {
        if (child is VPath) {
            inheritFillBrush(child.fill)

            // The stroke is checked like a fill, so a differing stroke color also blocks
            // inheritance.
            inheritFillBrush(child.stroke)
        } else if (child is VGroup) {
            if (!child.fillInheritable || !fillInheritable) {
                resetFillColor()
            } else {
                applyFillColor(child.fillColor)
            }
        }
    }

    private fun inheritFillBrush(brush: Brush?) {
        if (!fillInheritable) return
        // A null brush changes nothing; any brush other than SolidColor disables inheritance.
        if (brush != null) {
            if (brush is SolidColor) {
                applyFillColor(brush.value)
            } else {
                resetFillColor()
            }
        }
    }

    /** Rebuilds the transform matrix from pivot, translation, rotation and scale.  */
    private fun updateMatrix() {
        var matrix = this.matrix
        if (matrix == null) {
            matrix = Matrix()
            this.matrix = matrix
        } else {
            matrix.reset()
        }
        // Points are shifted by minus the pivot, scaled, rotated, then moved back plus
        // translateX/Y, so scale and rotation act about the pivot. For example, with pivot (10,10)
        // and scaleX 2, the point (20,10) maps to (30,10).
        matrix.translate(pivotX + translateX, pivotY + translateY)
        matrix.rotateZ(rotation)
        matrix.scale(scaleX, scaleY, 1f)
        matrix.translate(-pivotX, -pivotY)
    }

    private fun updateClipPath() {
        if (hasClipPath) {
            val path = clipPath ?: createPath().also {
                clipPath = it
            }
            clipPathData.toPath(path)
        }
    }

    override fun toString(): String {
        val builder = StringBuilder("VGroup: ")
            .append(name)
        children.forEach {
            builder.append("\t").append(it.toString()).append("\n")
        }
        return builder.toString()
    }
}
