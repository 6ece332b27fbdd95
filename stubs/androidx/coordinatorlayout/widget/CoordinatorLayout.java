/*
 * Measures and lays out exactly as FrameLayout does, then measures again and moves down each child
 * marked with the scrolling-view behavior so that it starts under the first visible AppBarLayout.
 * That child stays there: unlike the library's behavior, nothing shifts it as the app bar scrolls
 * or collapses.
 */
package androidx.coordinatorlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.appbar.AppBarLayout;

import standin.widgets.AppAttributes;

/**
 * Stand-in for androidx.coordinatorlayout.widget.CoordinatorLayout (AndroidX coordinatorlayout):
 * lays its children out as a frame does (android:layout_gravity places them), except that a
 * child whose app:layout_behavior is the app bar's scrolling-view behavior is placed below the
 * AppBarLayout and given the height left under it. No other behaviors run. Snackbars shown from
 * inside it are added to it.
 */
public class CoordinatorLayout extends FrameLayout {
    public CoordinatorLayout(@NonNull Context context) {
        super(context);
    }

    public CoordinatorLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CoordinatorLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Nullable
    private View findAppBar() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof AppBarLayout && getChildAt(i).getVisibility() != GONE) {
                return getChildAt(i);
            }
        }
        return null;
    }

    private static boolean scrollsUnderAppBar(View child) {
        ViewGroup.LayoutParams params = child.getLayoutParams();
        return params instanceof LayoutParams && ((LayoutParams) params).mScrollsBelowAppBar;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View appBar = findAppBar();
        if (appBar == null) {
            return;
        }
        int appBarHeight = appBar.getMeasuredHeight();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE && scrollsUnderAppBar(child)) {
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                int available = getMeasuredHeight() - getPaddingTop() - getPaddingBottom() - appBarHeight
                        - lp.topMargin - lp.bottomMargin;
                int heightSpec = lp.height >= 0
                        ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                        : MeasureSpec.makeMeasureSpec(Math.max(0, available),
                                lp.height == LayoutParams.MATCH_PARENT ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
                int widthSpec = MeasureSpec.makeMeasureSpec(child.getMeasuredWidth(), MeasureSpec.EXACTLY);
                child.measure(widthSpec, heightSpec);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View appBar = findAppBar();
        if (appBar == null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE && scrollsUnderAppBar(child)) {
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                int childTop = appBar.getBottom() + ((MarginLayoutParams) appBar.getLayoutParams()).bottomMargin + lp.topMargin;
                child.layout(child.getLeft(), childTop, child.getRight(), childTop + child.getMeasuredHeight());
            }
        }
    }

    @Override
    public FrameLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected FrameLayout.LayoutParams generateDefaultLayoutParams() {
        // Children added without parameters fill the layout here, as in FrameLayout, while the
        // library's CoordinatorLayout gives them wrap_content on both axes.
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams ? new LayoutParams((MarginLayoutParams) p) : new LayoutParams(p);
    }

    /** Frame layout parameters that also remember whether the child scrolls below the app bar. */
    public static class LayoutParams extends FrameLayout.LayoutParams {
        boolean mScrollsBelowAppBar;

        public LayoutParams(@NonNull Context c, @Nullable AttributeSet attrs) {
            super(c, attrs);
            AppAttributes a = AppAttributes.obtain(c, attrs, "layout_behavior");
            String behavior = a.getString(0);
            a.recycle();
            // Only the behavior's name is checked, by its suffix. The library instead loads and
            // creates the named behavior class.
            mScrollsBelowAppBar = behavior != null
                    && (behavior.endsWith("ScrollingViewBehavior") || behavior.endsWith("appbar_scrolling_view_behavior"));
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(@NonNull MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(@NonNull ViewGroup.LayoutParams source) {
            super(source);
        }
    }
}
