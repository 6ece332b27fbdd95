package com.google.android.material.textfield;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Stand-in for com.google.android.material.textfield.TextInputLayout (Material components): holds
 * a text field, hands the layout's android:hint to it and shows an error message below it while
 * one is set.
 */
public class TextInputLayout extends LinearLayout {
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private final TextView mErrorView;
    private CharSequence mHint;
    private EditText mEditText;

    public TextInputLayout(@NonNull Context context) {
        this(context, null);
    }

    public TextInputLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        if (attrs != null) {
            int hintRes = attrs.getAttributeResourceValue(ANDROID_NS, "hint", 0);
            mHint = hintRes != 0 ? context.getText(hintRes) : attrs.getAttributeValue(ANDROID_NS, "hint");
        }
        mErrorView = new TextView(context);
        mErrorView.setTextColor(Color.rgb(0xB0, 0x00, 0x20));
        mErrorView.setVisibility(GONE);
        super.addView(mErrorView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Children go before the error line; the first text field takes the layout's hint. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        int errorIndex = indexOfChild(mErrorView);
        super.addView(child, index < 0 || index > errorIndex ? errorIndex : index, params);
        if (child instanceof EditText && mEditText == null) {
            mEditText = (EditText) child;
            if (mHint != null && TextUtils.isEmpty(mEditText.getHint())) {
                mEditText.setHint(mHint);
            }
        }
    }

    /** Shows the message below the field; null or empty takes it away. */
    public void setError(@Nullable CharSequence error) {
        mErrorView.setText(error);
        mErrorView.setVisibility(TextUtils.isEmpty(error) ? GONE : VISIBLE);
    }

    @Nullable
    public CharSequence getError() {
        return mErrorView.getVisibility() == VISIBLE ? mErrorView.getText() : null;
    }
}
