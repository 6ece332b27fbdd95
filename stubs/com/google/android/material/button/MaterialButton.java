package com.google.android.material.button;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Stand-in for com.google.android.material.button.MaterialButton (Material components): a button
 * with the Material style; text, click and enabled state are the framework button's.
 */
public class MaterialButton extends Button {
    public MaterialButton(@NonNull Context context) {
        super(context);
    }

    public MaterialButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MaterialButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
