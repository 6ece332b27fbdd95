/*
 * A plain EditText, without Material's text-field behavior or styling.
 */
package com.google.android.material.textfield;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Stand-in for com.google.android.material.textfield.TextInputEditText (Material components): the
 * text field inside a {@link TextInputLayout}.
 */
public class TextInputEditText extends EditText {
    public TextInputEditText(@NonNull Context context) {
        super(context);
    }

    public TextInputEditText(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TextInputEditText(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
