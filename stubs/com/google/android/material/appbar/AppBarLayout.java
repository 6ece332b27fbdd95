package com.google.android.material.appbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Stand-in for com.google.android.material.appbar.AppBarLayout (Material components): stacks the
 * app bar's children (usually the toolbar) vertically. It does not collapse on scroll; a
 * CoordinatorLayout places the scrolling content below it.
 */
public class AppBarLayout extends LinearLayout {
    public AppBarLayout(@NonNull Context context) {
        this(context, null);
    }

    public AppBarLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
