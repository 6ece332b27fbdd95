/*
 * Barrier is a plain invisible view of size zero, not a ConstraintHelper as in the library. It
 * does no layout itself: while ConstraintLayout solves an axis, it asks the barrier where it
 * stands, and gets the outermost solved edge of the named siblings pushed out by the margin, or
 * null until every one of them is placed.
 */
package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import standin.widgets.AppAttributes;

/**
 * Stand-in for androidx.constraintlayout.widget.Barrier (AndroidX constraintlayout): an invisible
 * line in a {@link ConstraintLayout} at the outer side (app:barrierDirection) of the views it
 * names (app:constraint_referenced_ids), plus app:barrierMargin; other children can be held to it.
 */
public class Barrier extends View {
    public static final int LEFT = 0;
    public static final int RIGHT = 1;
    public static final int TOP = 2;
    public static final int BOTTOM = 3;
    public static final int START = 5;
    public static final int END = 6;

    private final int mDirection;
    private final int mMargin;
    private final String[] mReferencedNames;
    private int[] mReferencedIds;

    public Barrier(@NonNull Context context) {
        this(context, null);
    }

    public Barrier(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setVisibility(INVISIBLE);
        AppAttributes a = AppAttributes.obtain(context, attrs, "barrierDirection", "barrierMargin", "constraint_referenced_ids");
        mDirection = a.getInt(0, LEFT);
        mMargin = a.getDimensionPixelSize(1, 0);
        String names = a.getString(2);
        a.recycle();
        mReferencedNames = names == null || names.trim().isEmpty() ? new String[0] : names.split(",");
    }

    private int[] referencedIds() {
        if (mReferencedIds == null) {
            mReferencedIds = new int[mReferencedNames.length];
            for (int i = 0; i < mReferencedNames.length; i++) {
                mReferencedIds[i] = getResources().getIdentifier(mReferencedNames[i].trim(), "id",
                        getContext().getPackageName());
            }
        }
        return mReferencedIds;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }

    /**
     * The barrier's place on the axis, once the views it names are placed (null until then); on
     * the other axis it stands at 0.
     */
    @Nullable
    int[] position(boolean horizontal, SparseIntArray indexOfId, boolean[] done, int[] start, int[] end) {
        boolean onThisAxis = horizontal == (mDirection != TOP && mDirection != BOTTOM);
        if (!onThisAxis) {
            return new int[] {0};
        }
        // START and END are taken as LEFT and RIGHT whatever the layout direction, unlike the
        // library, which swaps them in right-to-left layouts.
        boolean towardsStart = mDirection == LEFT || mDirection == START || mDirection == TOP;
        Integer value = null;
        for (int id : referencedIds()) {
            int index = indexOfId.get(id, -1);
            if (index < 0) {
                continue;
            }
            if (!done[index]) {
                return null;
            }
            int side = towardsStart ? start[index] : end[index];
            value = value == null ? side : towardsStart ? Math.min(value, side) : Math.max(value, side);
        }
        if (value == null) {
            return new int[] {0};
        }
        return new int[] {towardsStart ? value - mMargin : value + mMargin};
    }
}
