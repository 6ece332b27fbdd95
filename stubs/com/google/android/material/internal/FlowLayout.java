/*
 * Lays children out in rows: each goes after the last plus item spacing, and wraps to a new row
 * (line spacing below the row's tallest child) once it would pass the right padding, though a
 * row's first child never wraps. onMeasure and onLayout repeat the same walk, so they must wrap at
 * the same points.
 */
package com.google.android.material.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import standin.widgets.AppAttributes;

/**
 * Stand-in for com.google.android.material.internal.FlowLayout (Material components): places its
 * children left to right, item spacing apart, starting a new line (line spacing below) when the
 * next child doesn't fit; in single-line mode all stay on one line. Reads app:itemSpacing,
 * app:lineSpacing and app:singleLine.
 */
public class FlowLayout extends ViewGroup {
    private int mItemSpacing;
    private int mLineSpacing;
    private boolean mSingleLine;

    public FlowLayout(@NonNull Context context) {
        this(context, null);
    }

    public FlowLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        AppAttributes a = AppAttributes.obtain(context, attrs, "itemSpacing", "lineSpacing", "singleLine");
        mItemSpacing = a.getDimensionPixelSize(0, 0);
        mLineSpacing = a.getDimensionPixelSize(1, 0);
        mSingleLine = a.getBoolean(2, false);
        a.recycle();
    }

    public int getItemSpacing() {
        return mItemSpacing;
    }

    public void setItemSpacing(int itemSpacing) {
        mItemSpacing = itemSpacing;
    }

    public void setLineSpacing(int lineSpacing) {
        mLineSpacing = lineSpacing;
    }

    public boolean isSingleLine() {
        return mSingleLine;
    }

    public void setSingleLine(boolean singleLine) {
        mSingleLine = singleLine;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED || mSingleLine
                ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingRight();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int lineHeight = 0;
        int usedRight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            MarginLayoutParams lp = margins(child);
            int childWidth = lp.leftMargin + child.getMeasuredWidth() + lp.rightMargin;
            if (left > getPaddingLeft() && left + childWidth > maxWidth) {
                left = getPaddingLeft();
                top += lineHeight + mLineSpacing;
                lineHeight = 0;
            }
            usedRight = Math.max(usedRight, left + childWidth);
            lineHeight = Math.max(lineHeight, lp.topMargin + child.getMeasuredHeight() + lp.bottomMargin);
            left += childWidth + mItemSpacing;
        }
        int width = resolveSize(usedRight + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(top + lineHeight + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // This stub always places rows left to right and reads only left and right margins,
        // whereas Material components' FlowLayout mirrors rows in a right-to-left layout direction
        // and uses start and end margins.
        int maxRight = mSingleLine ? Integer.MAX_VALUE : (r - l) - getPaddingRight();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = margins(child);
            int childWidth = lp.leftMargin + child.getMeasuredWidth() + lp.rightMargin;
            if (left > getPaddingLeft() && left + childWidth > maxRight) {
                left = getPaddingLeft();
                top += lineHeight + mLineSpacing;
                lineHeight = 0;
            }
            int childLeft = left + lp.leftMargin;
            int childTop = top + lp.topMargin;
            child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
            lineHeight = Math.max(lineHeight, lp.topMargin + child.getMeasuredHeight() + lp.bottomMargin);
            left += childWidth + mItemSpacing;
        }
    }

    private static MarginLayoutParams margins(View child) {
        ViewGroup.LayoutParams params = child.getLayoutParams();
        return params instanceof MarginLayoutParams ? (MarginLayoutParams) params : new MarginLayoutParams(params);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new MarginLayoutParams(p);
    }
}
