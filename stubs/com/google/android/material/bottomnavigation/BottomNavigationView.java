package com.google.android.material.bottomnavigation;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.navigation.NavigationBarView;

/**
 * Stand-in for com.google.android.material.bottomnavigation.BottomNavigationView (Material
 * components): the navigation bar at the bottom of a screen (see {@link NavigationBarView}).
 */
public class BottomNavigationView extends NavigationBarView {
    public BottomNavigationView(@NonNull Context context) {
        this(context, null);
    }

    public BottomNavigationView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
