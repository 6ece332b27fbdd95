/*
 * Decides which children are drawers from their FrameLayout gravity, where AndroidX DrawerLayout
 * is a plain ViewGroup with its own LayoutParams, and opens or closes a drawer only by switching
 * its visibility and raising it, with no dimmed scrim drawn over the content as AndroidX draws.
 */
package androidx.drawerlayout.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Stand-in for androidx.drawerlayout.widget.DrawerLayout (AndroidX drawerlayout): the first
 * children fill the frame; a child whose android:layout_gravity is start, end, left or right is a
 * drawer, drawn over them at its side. A closed drawer is invisible; opening shows it, and a tap
 * outside an open drawer closes it. There is no sliding.
 */
public class DrawerLayout extends FrameLayout {
    private final Rect mHit = new Rect();

    public DrawerLayout(@NonNull Context context) {
        super(context);
    }

    public DrawerLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawerLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private int absoluteSide(View child) {
        ViewGroup.LayoutParams params = child.getLayoutParams();
        int gravity = params instanceof FrameLayout.LayoutParams ? ((FrameLayout.LayoutParams) params).gravity : 0;
        if (gravity == FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY) {
            return 0;
        }
        return Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
    }

    private boolean isDrawer(View child) {
        int side = absoluteSide(child);
        return side == Gravity.LEFT || side == Gravity.RIGHT;
    }

    @Nullable
    private View findDrawer(int gravity) {
        int side = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (isDrawer(child) && absoluteSide(child) == side) {
                return child;
            }
        }
        return null;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (isDrawer(child)) {
            child.setVisibility(INVISIBLE);
        }
    }

    public void openDrawer(int gravity) {
        View drawer = findDrawer(gravity);
        if (drawer == null) {
            throw new IllegalArgumentException("No drawer view found with gravity " + gravity);
        }
        drawer.setVisibility(VISIBLE);
        drawer.bringToFront();
    }

    /** Opens the drawer at the start edge. */
    public void open() {
        openDrawer(android.view.Gravity.START);
    }

    public void closeDrawers() {
        for (int i = 0; i < getChildCount(); i++) {
            if (isDrawer(getChildAt(i))) {
                getChildAt(i).setVisibility(INVISIBLE);
            }
        }
    }

    public boolean isDrawerOpen(int drawerGravity) {
        View drawer = findDrawer(drawerGravity);
        return drawer != null && drawer.getVisibility() == VISIBLE;
    }

    /** A tap outside an open drawer closes the drawers and goes no further. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The drawers close on the finger-down and the whole gesture is consumed, unlike AndroidX,
        // which closes them on the up of a tap that stayed inside the touch slop.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            boolean anyOpen = false;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (isDrawer(child) && child.getVisibility() == VISIBLE) {
                    anyOpen = true;
                    child.getHitRect(mHit);
                    if (mHit.contains((int) event.getX(), (int) event.getY())) {
                        return false;
                    }
                }
            }
            if (anyOpen) {
                closeDrawers();
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }
}
