package com.google.android.material.button;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Stand-in for com.google.android.material.button.MaterialButton (Material components): a button
 * with the Material style; text, click and enabled state are the framework button's. The outline's
 * colour is kept (getStrokeColor) but not drawn.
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

    @Nullable
    private ColorStateList strokeColor;

    public void setStrokeColor(@Nullable ColorStateList strokeColor) {
        this.strokeColor = strokeColor;
        invalidate();
    }

    @Nullable
    public ColorStateList getStrokeColor() {
        return strokeColor;
    }
}
