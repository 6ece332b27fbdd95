package androidx.recyclerview.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * Stand-in for androidx.recyclerview.widget.DividerItemDecoration (AndroidX recyclerview): leaves
 * room after each row and draws the divider drawable there (the theme's android:listDivider until
 * {@link #setDrawable} gives another).
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    public static final int HORIZONTAL = LinearLayoutManager.HORIZONTAL;
    public static final int VERTICAL = LinearLayoutManager.VERTICAL;

    private Drawable mDivider;
    private int mOrientation;
    private final Rect mBounds = new Rect();

    public DividerItemDecoration(Context context, int orientation) {
        TypedArray a = context.obtainStyledAttributes(new int[] {android.R.attr.listDivider});
        mDivider = a.getDrawable(0);
        a.recycle();
        setOrientation(orientation);
    }

    public void setOrientation(int orientation) {
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw new IllegalArgumentException("Invalid orientation. It should be either HORIZONTAL or VERTICAL");
        }
        mOrientation = orientation;
    }

    public void setDrawable(@NonNull Drawable drawable) {
        //noinspection ConstantConditions
        if (drawable == null) {
            throw new IllegalArgumentException("Drawable cannot be null.");
        }
        mDivider = drawable;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
            @NonNull RecyclerView.State state) {
        if (mDivider == null) {
            outRect.set(0, 0, 0, 0);
        } else if (mOrientation == VERTICAL) {
            // A drawable that reports a negative intrinsic size, as one with no size of its own
            // does, gets no room here; the library passes that value on unchanged.
            outRect.set(0, 0, 0, Math.max(0, mDivider.getIntrinsicHeight()));
        } else {
            outRect.set(0, 0, Math.max(0, mDivider.getIntrinsicWidth()), 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (mDivider == null) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (mOrientation == VERTICAL) {
                // Unlike the library, the divider does not follow the row's translation, and it is
                // always inset by the list's padding with no clipping to it.
                int top = child.getBottom() + lp.bottomMargin;
                mBounds.set(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(),
                        top + Math.max(0, mDivider.getIntrinsicHeight()));
            } else {
                int left = child.getRight() + lp.rightMargin;
                mBounds.set(left, parent.getPaddingTop(), left + Math.max(0, mDivider.getIntrinsicWidth()),
                        parent.getHeight() - parent.getPaddingBottom());
            }
            mDivider.setBounds(mBounds);
            mDivider.draw(c);
        }
    }
}
