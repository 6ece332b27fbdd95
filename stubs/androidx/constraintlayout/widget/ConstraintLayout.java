/*
 * Solves each axis separately. Widths come first; the children are then measured again at their
 * solved widths before heights are solved. Each child is placed in repeated passes once the
 * siblings it is held to are placed. A wrapping size is found by one pass against the start edge
 * alone, then a second pass within that size. Solved positions are kept in mStart and mEnd between
 * measure and layout.
 */
package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import standin.widgets.AppAttributes;

/**
 * Stand-in for androidx.constraintlayout.widget.ConstraintLayout (AndroidX constraintlayout): places
 * each child by the constraints its XML gives (app:layout_constraint{Left,Right,Start,End,Top,
 * Bottom}_to{...}Of a sibling or "parent", margins, app:layout_constraint{Horizontal,Vertical}_bias).
 * A child held on both sides sits between them at its bias (centred by default), or spans them
 * when its size is 0dp; held on one side it sits next to that side; held on none it sits at the
 * start. {@link Barrier}s stand at the outer side of the views they name. Baseline constraints
 * align tops. Chains, ratios, guidelines and gone margins are not supported. A layout whose
 * children have no constraints at all stacks them from the top, so that each shows.
 */
public class ConstraintLayout extends ViewGroup {
    private static final int HORIZONTAL = 0;
    private static final int VERTICAL = 1;

    public ConstraintLayout(@NonNull Context context) {
        super(context);
    }

    public ConstraintLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ConstraintLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Per child and axis: its solved start and end, in this layout's coordinates. */
    private int[][] mStart = new int[2][0];
    private int[][] mEnd = new int[2][0];

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getChildCount();
        mStart = new int[2][count];
        mEnd = new int[2][count];
        // When no child has any constraint, the children are stacked down the layout. The library
        // instead puts every such child at the top-left corner, so they overlap.
        boolean stack = !anyConstraint();

        // widths first, then heights (a text's height follows its width)
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.measure(naturalSpec(child, widthMeasureSpec, HORIZONTAL), naturalSpec(child, heightMeasureSpec, VERTICAL));
            }
        }
        int width = solveAxis(HORIZONTAL, widthMeasureSpec, false);
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                int childWidth = MeasureSpec.makeMeasureSpec(mEnd[HORIZONTAL][i] - mStart[HORIZONTAL][i], MeasureSpec.EXACTLY);
                child.measure(childWidth, naturalSpec(child, heightMeasureSpec, VERTICAL));
            }
        }
        int height = solveAxis(VERTICAL, heightMeasureSpec, stack);
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE && params(child).height == 0) {
                child.measure(MeasureSpec.makeMeasureSpec(child.getMeasuredWidth(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(mEnd[VERTICAL][i] - mStart[VERTICAL][i], MeasureSpec.EXACTLY));
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount() && i < mStart[HORIZONTAL].length; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.layout(mStart[HORIZONTAL][i], mStart[VERTICAL][i],
                        mStart[HORIZONTAL][i] + child.getMeasuredWidth(), mStart[VERTICAL][i] + child.getMeasuredHeight());
            }
        }
    }

    private boolean anyConstraint() {
        for (int i = 0; i < getChildCount(); i++) {
            if (params(getChildAt(i)).constrained()) {
                return true;
            }
        }
        return false;
    }

    private static LayoutParams params(View child) {
        return (LayoutParams) child.getLayoutParams();
    }

    /** Size before the constraints are solved: fixed, the parent's (match_parent) or the content's. */
    private int naturalSpec(View child, int parentSpec, int axis) {
        LayoutParams lp = params(child);
        int size = axis == HORIZONTAL ? lp.width : lp.height;
        int used = axis == HORIZONTAL
                ? getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin
                : getPaddingTop() + getPaddingBottom() + lp.topMargin + lp.bottomMargin;
        if (size > 0) {
            return MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        }
        int available = Math.max(0, MeasureSpec.getSize(parentSpec) - used);
        if (MeasureSpec.getMode(parentSpec) == MeasureSpec.UNSPECIFIED) {
            return MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        if (size == LayoutParams.MATCH_PARENT) {
            return MeasureSpec.makeMeasureSpec(available, MeasureSpec.EXACTLY);
        }
        return MeasureSpec.makeMeasureSpec(available, MeasureSpec.AT_MOST);
    }

    /**
     * Solves one axis and returns this layout's size on it. Without an exact size the layout
     * wraps its children: first they are placed from the start alone, which gives the size, then
     * they are placed again within that size.
     */
    private int solveAxis(int axis, int spec, boolean stack) {
        int padStart = axis == HORIZONTAL ? getPaddingLeft() : getPaddingTop();
        int padEnd = axis == HORIZONTAL ? getPaddingRight() : getPaddingBottom();
        int mode = MeasureSpec.getMode(spec);
        int size = MeasureSpec.getSize(spec);
        if (mode != MeasureSpec.EXACTLY) {
            int extent = solve(axis, padStart, -1, stack);
            int wrapped = extent + padEnd;
            size = mode == MeasureSpec.AT_MOST ? Math.min(wrapped, size) : wrapped;
        }
        solve(axis, padStart, size - padEnd, stack);
        return size;
    }

    /**
     * Places every child on the axis between parent edges start and end (end -1: not known yet;
     * constraints to it are left out). Returns the furthest extent any child needs.
     */
    private int solve(int axis, int parentStart, int parentEnd, boolean stack) {
        int count = getChildCount();
        SparseIntArray indexOfId = new SparseIntArray();
        for (int i = 0; i < count; i++) {
            if (getChildAt(i).getId() != NO_ID) {
                indexOfId.put(getChildAt(i).getId(), i);
            }
        }
        int[] start = mStart[axis];
        int[] end = mEnd[axis];
        boolean[] done = new boolean[count];
        int extent = parentStart;
        int previous = -1;
        for (int pass = 0, solved = 0; pass <= count && solved < count; pass++) {
            boolean progress = false;
            for (int i = 0; i < count; i++) {
                if (done[i]) {
                    continue;
                }
                View child = getChildAt(i);
                LayoutParams lp = params(child);
                boolean gone = child.getVisibility() == GONE;
                int childSize = gone ? 0 : axis == HORIZONTAL ? child.getMeasuredWidth() : child.getMeasuredHeight();
                int marginStart = gone ? 0 : axis == HORIZONTAL ? lp.getMarginStart() : lp.topMargin;
                int marginEnd = gone ? 0 : axis == HORIZONTAL ? lp.getMarginEnd() : lp.bottomMargin;

                if (child instanceof Barrier) {
                    int[] position = ((Barrier) child).position(axis == HORIZONTAL, indexOfId, done, start, end);
                    if (position == null) {
                        continue;
                    }
                    start[i] = position[0];
                    end[i] = position[0];
                } else {
                    int[] startAnchor = lp.anchor(axis, true);
                    int[] endAnchor = lp.anchor(axis, false);
                    if (stack && axis == VERTICAL) {
                        // children in order, each below the one before
                        start[i] = (previous < 0 ? parentStart : end[previous] + params(getChildAt(previous)).bottomMargin)
                                + marginStart;
                        end[i] = start[i] + childSize;
                        if (!gone) {
                            previous = i;
                        }
                        extent = Math.max(extent, end[i] + marginEnd);
                        done[i] = true;
                        solved++;
                        progress = true;
                        continue;
                    }
                    Integer from = edge(startAnchor, indexOfId, done, start, end, parentStart, parentEnd);
                    Integer to = edge(endAnchor, indexOfId, done, start, end, parentStart, parentEnd);
                    if ((startAnchor != null && from == null && !toUnknownEnd(startAnchor, parentEnd))
                            || (endAnchor != null && to == null && !toUnknownEnd(endAnchor, parentEnd))) {
                        continue; // waits for a sibling
                    }
                    boolean spans = (axis == HORIZONTAL ? lp.width : lp.height) == 0;
                    if (from != null && to != null) {
                        int low = from + marginStart;
                        int high = to - marginEnd;
                        if (spans) {
                            start[i] = low;
                            end[i] = Math.max(low, high);
                        } else {
                            float bias = axis == HORIZONTAL ? lp.horizontalBias : lp.verticalBias;
                            start[i] = low + Math.round((high - low - childSize) * bias);
                            end[i] = start[i] + childSize;
                        }
                    } else if (from != null) {
                        start[i] = from + marginStart;
                        end[i] = start[i] + childSize;
                    } else if (to != null) {
                        end[i] = to - marginEnd;
                        start[i] = end[i] - childSize;
                    } else {
                        // held by no side, or only by the parent's end while its place isn't known
                        start[i] = parentStart + (startAnchor == null ? 0 : marginStart);
                        end[i] = start[i] + childSize;
                    }
                    extent = Math.max(extent, end[i] + marginEnd);
                }
                done[i] = true;
                solved++;
                progress = true;
            }
            if (!progress) {
                break;
            }
        }
        for (int i = 0; i < count; i++) {
            if (!done[i]) { // constraints in a circle: place at the start
                View child = getChildAt(i);
                start[i] = parentStart;
                end[i] = parentStart + (axis == HORIZONTAL ? child.getMeasuredWidth() : child.getMeasuredHeight());
                extent = Math.max(extent, end[i]);
            }
        }
        return extent;
    }

    private static boolean toUnknownEnd(int[] anchor, int parentEnd) {
        return anchor[0] == PARENT_ID && anchor[1] == 1 && parentEnd < 0;
    }

    /** Where an anchor (target id, side 0 = start / 1 = end) stands, or null while not known. */
    @Nullable
    private static Integer edge(@Nullable int[] anchor, SparseIntArray indexOfId, boolean[] done, int[] start,
            int[] end, int parentStart, int parentEnd) {
        if (anchor == null) {
            return null;
        }
        if (anchor[0] == PARENT_ID) {
            if (anchor[1] == 0) {
                return parentStart;
            }
            return parentEnd < 0 ? null : parentEnd;
        }
        int index = indexOfId.get(anchor[0], -1);
        if (index < 0) {
            return anchor[1] == 0 ? parentStart : (parentEnd < 0 ? null : parentEnd); // not a sibling
        }
        if (!done[index]) {
            return null;
        }
        return anchor[1] == 0 ? start[index] : end[index];
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams ? new LayoutParams((MarginLayoutParams) p) : new LayoutParams(p);
    }

    static final int PARENT_ID = 0;
    static final int UNSET = -1;

    /** A child's constraints: the id each side is held to (PARENT_ID, a sibling's id or UNSET). */
    public static class LayoutParams extends MarginLayoutParams {
        public int leftToLeft = UNSET;
        public int leftToRight = UNSET;
        public int rightToLeft = UNSET;
        public int rightToRight = UNSET;
        public int startToStart = UNSET;
        public int startToEnd = UNSET;
        public int endToStart = UNSET;
        public int endToEnd = UNSET;
        public int topToTop = UNSET;
        public int topToBottom = UNSET;
        public int bottomToTop = UNSET;
        public int bottomToBottom = UNSET;
        public int baselineToBaseline = UNSET;
        public float horizontalBias = 0.5f;
        public float verticalBias = 0.5f;

        private static final String[] NAMES = {
                "layout_constraintLeft_toLeftOf", "layout_constraintLeft_toRightOf",
                "layout_constraintRight_toLeftOf", "layout_constraintRight_toRightOf",
                "layout_constraintStart_toStartOf", "layout_constraintStart_toEndOf",
                "layout_constraintEnd_toStartOf", "layout_constraintEnd_toEndOf",
                "layout_constraintTop_toTopOf", "layout_constraintTop_toBottomOf",
                "layout_constraintBottom_toTopOf", "layout_constraintBottom_toBottomOf",
                "layout_constraintBaseline_toBaselineOf",
                "layout_constraintHorizontal_bias", "layout_constraintVertical_bias",
        };

        public LayoutParams(@NonNull Context c, @Nullable AttributeSet attrs) {
            super(c, attrs);
            AppAttributes a = AppAttributes.obtain(c, attrs, NAMES);
            int[] ids = new int[13];
            for (int i = 0; i < ids.length; i++) {
                // a reference names a sibling; the enum value "parent" is no reference
                ids[i] = a.has(i) ? a.getResourceId(i, PARENT_ID) : UNSET;
            }
            leftToLeft = ids[0];
            leftToRight = ids[1];
            rightToLeft = ids[2];
            rightToRight = ids[3];
            startToStart = ids[4];
            startToEnd = ids[5];
            endToStart = ids[6];
            endToEnd = ids[7];
            topToTop = ids[8];
            topToBottom = ids[9];
            bottomToTop = ids[10];
            bottomToBottom = ids[11];
            baselineToBaseline = ids[12];
            horizontalBias = a.getFloat(13, 0.5f);
            verticalBias = a.getFloat(14, 0.5f);
            a.recycle();
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        boolean constrained() {
            return anchor(HORIZONTAL, true) != null || anchor(HORIZONTAL, false) != null
                    || anchor(VERTICAL, true) != null || anchor(VERTICAL, false) != null;
        }

        /** The start or end anchor on the axis: {target id, 0 for the target's start side or 1 for its end}. */
        @Nullable
        int[] anchor(int axis, boolean startSide) {
            // Left and start constraints both map to the left edge, and right and end to the right
            // edge, in every layout direction. A left or right constraint also wins over a start
            // or end one. The library resolves start and end by layout direction instead.
            if (axis == HORIZONTAL) {
                if (startSide) {
                    return first(leftToLeft, 0, leftToRight, 1, startToStart, 0, startToEnd, 1);
                }
                return first(rightToLeft, 0, rightToRight, 1, endToStart, 0, endToEnd, 1);
            }
            if (startSide) {
                return first(topToTop, 0, topToBottom, 1, baselineToBaseline, 0, UNSET, 0);
            }
            return first(bottomToTop, 0, bottomToBottom, 1, UNSET, 0, UNSET, 0);
        }

        @Nullable
        private static int[] first(int a, int sideA, int b, int sideB, int c, int sideC, int d, int sideD) {
            if (a != UNSET) {
                return new int[] {a, sideA};
            }
            if (b != UNSET) {
                return new int[] {b, sideB};
            }
            if (c != UNSET) {
                return new int[] {c, sideC};
            }
            return d != UNSET ? new int[] {d, sideD} : null;
        }
    }
}
