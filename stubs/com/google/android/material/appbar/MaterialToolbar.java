package com.google.android.material.appbar;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

/**
 * Stand-in for com.google.android.material.appbar.MaterialToolbar (Material components): the
 * appcompat toolbar with the Material style, so it can be an activity's action bar. Title,
 * navigation icon and its click, menu and menu clicks are the toolbar's own.
 */
public class MaterialToolbar extends Toolbar {
    public MaterialToolbar(@NonNull Context context) {
        super(context);
    }

    public MaterialToolbar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MaterialToolbar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
