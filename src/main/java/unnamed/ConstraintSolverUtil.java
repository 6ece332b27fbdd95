package unnamed;

/**
 * Utility used by the solver to apply constraints
 *
 */
public class ConstraintSolverUtil {

    public static boolean[] flags = new boolean[3];

    /**
     * Apply the match_parent constraints based on the specified parent
     *
     * @param layoutWidget the parent
     * @param system the solver requesting the update
     * @param widget the widget supposed to match a side of its parent
     */
    public static void applyMatchParentConstraints(ConstraintWidgetContainer layoutWidget, LinearSystem system, ConstraintWidget widget) {

        // Let's first clear whatever resolutions have been already applied
        widget.horizontalResolution = ConstraintWidget.UNKNOWN;
        // Both axes are reset, so an axis not matched below stays UNKNOWN.
        widget.verticalResolution = ConstraintWidget.UNKNOWN;

        // This is skipped when the parent wraps its content; the edges are then left to the other
        // constraints.
        if (layoutWidget.dimensionBehaviours[0] != ConstraintWidget.DimensionBehaviour.WRAP_CONTENT &&
                widget.dimensionBehaviours[0] == ConstraintWidget.DimensionBehaviour.MATCH_PARENT) {

            // Let's apply match parent horizontally then
            int left = widget.left.margin;
            // For a parent width of 400 and margins of 16 and 16, left is 16, right is 384 and the
            // width is 368.
            int right = layoutWidget.getWidth() - widget.right.margin;

            widget.left.solverVariable = system.createObjectVariable(widget.left);
            widget.right.solverVariable = system.createObjectVariable(widget.right);
            system.addEquality(widget.left.solverVariable, left);
            system.addEquality(widget.right.solverVariable, right);
            // The axis is marked resolved only after both edges are fixed as equalities.
            widget.horizontalResolution = 2;
            widget.setHorizontalDimension(left, right);
        }

        if (layoutWidget.dimensionBehaviours[1] != ConstraintWidget.DimensionBehaviour.WRAP_CONTENT &&
                widget.dimensionBehaviours[1] == ConstraintWidget.DimensionBehaviour.MATCH_PARENT) {
            // Let's apply match parent vertically then
            int top = widget.top.margin;
            int bottom = layoutWidget.getHeight() - widget.bottom.margin;

            widget.top.solverVariable = system.createObjectVariable(widget.top);
            widget.bottom.solverVariable = system.createObjectVariable(widget.bottom);
            system.addEquality(widget.top.solverVariable, top);
            system.addEquality(widget.bottom.solverVariable, bottom);

            // The baseline is pinned when the widget has one or is GONE. For example, top 8 plus a
            // baseline distance of 20 gives 28.
            if (widget.baselineDistance > 0 || widget.getVisibility() == ConstraintWidget.GONE) {
                widget.baseline.solverVariable = system.createObjectVariable(widget.baseline);
                system.addEquality(widget.baseline.solverVariable,
                        top + widget.baselineDistance);
            }
            widget.verticalResolution = 2;
            widget.setVerticalDimension(top, bottom);
        }
    }

    /**
     * All bits of flag must be set in value: 0b0110 has 0b0100. A flag of 0 always matches.
     */
    public static final boolean hasFlag(int value, int flag) {
        return (value & flag) == flag;
    }
}
