/*
 * Builds the snackbar's message and action views in code, with fixed colors and padding, unlike
 * Material, whose views come from an inflated layout and theme.
 */
package com.google.android.material.snackbar;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for com.google.android.material.snackbar.SnackbarContentLayout (Material components):
 * the message and the action button of a snackbar, side by side.
 */
public class SnackbarContentLayout extends LinearLayout {
    private final TextView mMessageView;
    private final Button mActionView;

    public SnackbarContentLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                context.getResources().getDisplayMetrics()));
        setPadding(padding, padding / 2, padding / 2, padding / 2);

        mMessageView = new TextView(context);
        mMessageView.setTextColor(Color.WHITE);
        mMessageView.setMaxLines(2);
        mMessageView.setEllipsize(TextUtils.TruncateAt.END);
        addView(mMessageView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        mActionView = new Button(context);
        mActionView.setTextColor(Color.rgb(0x8A, 0xB4, 0xF8));
        mActionView.setBackgroundColor(Color.TRANSPARENT);
        mActionView.setVisibility(View.GONE);
        addView(mActionView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public TextView getMessageView() {
        return mMessageView;
    }

    public Button getActionView() {
        return mActionView;
    }
}
