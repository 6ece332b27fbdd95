package com.google.android.material.chip;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.internal.FlowLayout;

/**
 * Stand-in for com.google.android.material.chip.ChipGroup (Material components): a flow of chips
 * (see {@link FlowLayout}); app:chipSpacing sets the space between them.
 */
public class ChipGroup extends FlowLayout {
    public ChipGroup(@NonNull Context context) {
        this(context, null);
    }

    public ChipGroup(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        standin.widgets.AppAttributes a = standin.widgets.AppAttributes.obtain(context, attrs, "chipSpacing");
        if (a.has(0)) {
            setItemSpacing(a.getDimensionPixelSize(0, 0));
            setLineSpacing(a.getDimensionPixelSize(0, 0));
        }
        a.recycle();
    }
}
