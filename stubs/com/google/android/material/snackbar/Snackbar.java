/*
 * Builds a bar in a fixed-style frame whose content holds the message and action views, for
 * BaseTransientBottomBar to show and dismiss.
 */
package com.google.android.material.snackbar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Stand-in for com.google.android.material.snackbar.Snackbar (Material components): a short
 * message at the bottom of the screen with an optional action; see
 * {@link BaseTransientBottomBar} for how it shows and leaves. Tapping the action runs its
 * listener and dismisses the bar (DISMISS_EVENT_ACTION).
 */
public class Snackbar extends BaseTransientBottomBar<Snackbar> {

    /** Hears a snackbar being shown and dismissed. */
    public static class Callback extends BaseCallback<Snackbar> {
        public static final int DISMISS_EVENT_SWIPE = BaseCallback.DISMISS_EVENT_SWIPE;
        public static final int DISMISS_EVENT_ACTION = BaseCallback.DISMISS_EVENT_ACTION;
        public static final int DISMISS_EVENT_TIMEOUT = BaseCallback.DISMISS_EVENT_TIMEOUT;
        public static final int DISMISS_EVENT_MANUAL = BaseCallback.DISMISS_EVENT_MANUAL;
        public static final int DISMISS_EVENT_CONSECUTIVE = BaseCallback.DISMISS_EVENT_CONSECUTIVE;

        @Override
        public void onShown(Snackbar sb) {
        }

        @Override
        public void onDismissed(Snackbar transientBottomBar, int event) {
        }
    }

    /** The snackbar's own view: a dark rounded frame around its content. */
    public static final class SnackbarLayout extends FrameLayout {
        public SnackbarLayout(Context context) {
            super(context);
            // This stub fixes the colour, corner radius and elevation and ignores the theme,
            // whereas Material components takes them from the snackbar style.
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.rgb(0x32, 0x32, 0x32));
            background.setCornerRadius(4 * context.getResources().getDisplayMetrics().density);
            setBackground(background);
            setElevation(6 * context.getResources().getDisplayMetrics().density);
        }
    }

    private final SnackbarContentLayout mContent;

    private Snackbar(ViewGroup parent, SnackbarLayout view, SnackbarContentLayout content) {
        super(parent, view);
        mContent = content;
    }

    @NonNull
    public static Snackbar make(@NonNull View view, @NonNull CharSequence text, int duration) {
        ViewGroup parent = findSuitableParent(view);
        if (parent == null) {
            throw new IllegalArgumentException(
                    "No suitable parent found from the given view. Please provide a valid view.");
        }
        Context context = parent.getContext();
        SnackbarLayout layout = new SnackbarLayout(context);
        SnackbarContentLayout content = new SnackbarContentLayout(context);
        layout.addView(content);
        Snackbar snackbar = new Snackbar(parent, layout, content);
        snackbar.setText(text);
        snackbar.setDuration(duration);
        return snackbar;
    }

    @NonNull
    public static Snackbar make(@NonNull View view, int resId, int duration) {
        return make(view, view.getResources().getText(resId), duration);
    }

    @NonNull
    public Snackbar setText(@NonNull CharSequence message) {
        mContent.getMessageView().setText(message);
        return this;
    }

    @NonNull
    public Snackbar setAction(int resId, @Nullable View.OnClickListener listener) {
        return setAction(getView().getResources().getText(resId), listener);
    }

    @NonNull
    public Snackbar setAction(@Nullable CharSequence text, @Nullable final View.OnClickListener listener) {
        Button action = mContent.getActionView();
        if (TextUtils.isEmpty(text) || listener == null) {
            action.setVisibility(View.GONE);
            action.setOnClickListener(null);
        } else {
            action.setVisibility(View.VISIBLE);
            action.setText(text);
            action.setOnClickListener(v -> {
                listener.onClick(v);
                dispatchDismiss(BaseCallback.DISMISS_EVENT_ACTION);
            });
        }
        return this;
    }
}
