package com.google.android.material.floatingactionbutton;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.button.MaterialButton;

/**
 * Stand-in for com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
 * (Material components): a floating button with an icon and a label. Shrinking hides the label
 * (the button shows its icon alone); extending shows it again.
 */
public class ExtendedFloatingActionButton extends MaterialButton {
    private boolean mExtended = true;
    private CharSequence mLabel;

    public ExtendedFloatingActionButton(@NonNull Context context) {
        super(context);
    }

    public ExtendedFloatingActionButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ExtendedFloatingActionButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public final boolean isExtended() {
        return mExtended;
    }

    public void extend() {
        if (!mExtended) {
            mExtended = true;
            setText(mLabel);
        }
    }

    public void shrink() {
        if (mExtended) {
            mLabel = getText();
            mExtended = false;
            setText(null);
        }
    }
}
