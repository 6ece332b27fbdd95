/*
 * Puts one bar at a time on its parent and takes it off on timeout, dismiss, action or swipe. A
 * static field remembers the bar shown, so show() dismisses any other first.
 */
package com.google.android.material.snackbar;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for com.google.android.material.snackbar.BaseTransientBottomBar (Material components):
 * a bar added at the bottom of the nearest suitable parent (a CoordinatorLayout, else the
 * window's content frame) for its duration. One bar shows at a time: showing another dismisses
 * the one shown (DISMISS_EVENT_CONSECUTIVE). It leaves when its time runs out, when it is
 * dismissed, when its action is tapped or when it is swiped sideways; callbacks hear each.
 * There is no slide animation.
 */
public abstract class BaseTransientBottomBar<B extends BaseTransientBottomBar<B>> {
    public static final int LENGTH_INDEFINITE = -2;
    public static final int LENGTH_SHORT = -1;
    public static final int LENGTH_LONG = 0;

    private static final int SHORT_DURATION_MS = 1500;
    private static final int LONG_DURATION_MS = 2750;

    /** Hears a bar being shown and dismissed. */
    public abstract static class BaseCallback<B> {
        public static final int DISMISS_EVENT_SWIPE = 0;
        public static final int DISMISS_EVENT_ACTION = 1;
        public static final int DISMISS_EVENT_TIMEOUT = 2;
        public static final int DISMISS_EVENT_MANUAL = 3;
        public static final int DISMISS_EVENT_CONSECUTIVE = 4;

        public void onDismissed(B transientBottomBar, int event) {
        }

        public void onShown(B transientBottomBar) {
        }
    }

    /** The bar on screen now, if any. */
    private static BaseTransientBottomBar<?> sShown;

    private final ViewGroup mTargetParent;
    private final ViewGroup mView;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mTimeout = () -> dispatchDismiss(BaseCallback.DISMISS_EVENT_TIMEOUT);
    private final List<BaseCallback<B>> mCallbacks = new ArrayList<>();
    private int mDuration;
    private boolean mShown;

    protected BaseTransientBottomBar(@NonNull ViewGroup parent, @NonNull ViewGroup view) {
        mTargetParent = parent;
        mView = view;
        mView.setOnTouchListener(new SwipeToDismiss());
    }

    @SuppressWarnings("unchecked")
    private B self() {
        return (B) this;
    }

    @NonNull
    public B setDuration(int duration) {
        mDuration = duration;
        return self();
    }

    public int getDuration() {
        return mDuration;
    }

    @NonNull
    public View getView() {
        return mView;
    }

    @NonNull
    public B addCallback(@Nullable BaseCallback<B> callback) {
        if (callback != null) {
            mCallbacks.add(callback);
        }
        return self();
    }

    @NonNull
    public B removeCallback(@Nullable BaseCallback<B> callback) {
        mCallbacks.remove(callback);
        return self();
    }

    public boolean isShown() {
        return mShown;
    }

    /**
     * This stub adds the view and calls onShown at once, whereas in Material components the bar
     * animates in and onShown comes after the animation.
     */
    public void show() {
        if (sShown != null && sShown != this) {
            sShown.dispatchDismiss(BaseCallback.DISMISS_EVENT_CONSECUTIVE);
        }
        if (mView.getParent() == null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            int margin = Math.round(8 * mView.getResources().getDisplayMetrics().density);
            params.setMargins(margin, margin, margin, margin);
            mTargetParent.addView(mView, params);
        }
        mView.bringToFront();
        sShown = this;
        boolean wasShown = mShown;
        mShown = true;
        if (!wasShown) {
            for (BaseCallback<B> callback : new ArrayList<>(mCallbacks)) {
                callback.onShown(self());
            }
        }
        mHandler.removeCallbacks(mTimeout);
        int millis = mDuration == LENGTH_SHORT ? SHORT_DURATION_MS
                : mDuration == LENGTH_LONG ? LONG_DURATION_MS
                : mDuration;
        if (mDuration != LENGTH_INDEFINITE && millis > 0) {
            mHandler.postDelayed(mTimeout, millis);
        }
    }

    public void dismiss() {
        dispatchDismiss(BaseCallback.DISMISS_EVENT_MANUAL);
    }

    /**
     * This stub removes the view and calls onDismissed at once, whereas in Material components the
     * bar animates out first and onDismissed follows.
     */
    protected void dispatchDismiss(int event) {
        if (!mShown) {
            return;
        }
        mShown = false;
        mHandler.removeCallbacks(mTimeout);
        if (sShown == this) {
            sShown = null;
        }
        ViewGroup parent = (ViewGroup) mView.getParent();
        if (parent != null) {
            parent.removeView(mView);
        }
        for (int i = mCallbacks.size() - 1; i >= 0; i--) {
            if (i < mCallbacks.size()) {
                mCallbacks.get(i).onDismissed(self(), event);
            }
        }
    }

    /** Walks up from the view: a CoordinatorLayout or the window's content frame, else the outermost frame. */
    @Nullable
    static ViewGroup findSuitableParent(View view) {
        ViewGroup fallback = null;
        while (view != null) {
            if (view instanceof androidx.coordinatorlayout.widget.CoordinatorLayout) {
                return (ViewGroup) view;
            }
            if (view instanceof FrameLayout) {
                if (view.getId() == android.R.id.content) {
                    return (ViewGroup) view;
                }
                fallback = (ViewGroup) view;
            }
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        return fallback;
    }

    /** A sideways drag over a third of the bar's width dismisses it with DISMISS_EVENT_SWIPE. */
    private final class SwipeToDismiss implements View.OnTouchListener {
        private float mDownX;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mDownX = event.getRawX();
                    mHandler.removeCallbacks(mTimeout);
                    return true;
                case MotionEvent.ACTION_MOVE:
                    v.setTranslationX(event.getRawX() - mDownX);
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    float moved = event.getRawX() - mDownX;
                    v.setTranslationX(0);
                    if (Math.abs(moved) > v.getWidth() / 3f) {
                        dispatchDismiss(BaseCallback.DISMISS_EVENT_SWIPE);
                    } else if (mShown) {
                        show();
                    }
                    return true;
                default:
                    return false;
            }
        }
    }
}
