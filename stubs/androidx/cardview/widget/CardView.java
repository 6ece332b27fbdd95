/*
 * Draws a rounded, raised frame from its XML attributes; without cardBackgroundColor it is always
 * white, where CardView picks light or dark from the theme.
 */
package androidx.cardview.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import standin.widgets.AppAttributes;

/**
 * Stand-in for androidx.cardview.widget.CardView (AndroidX cardview): a frame drawn as a card,
 * with the background colour (app:cardBackgroundColor, white by default), corner radius
 * (app:cardCornerRadius) and elevation (app:cardElevation) its XML gives.
 */
public class CardView extends FrameLayout {
    public CardView(@NonNull Context context) {
        this(context, null);
    }

    public CardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        AppAttributes a = AppAttributes.obtain(context, attrs, "cardBackgroundColor", "cardCornerRadius", "cardElevation");
        ColorStateList color = a.getColorStateList(0);
        GradientDrawable background = new GradientDrawable();
        background.setColor(color != null ? color : ColorStateList.valueOf(Color.WHITE));
        background.setCornerRadius(a.getDimensionPixelSize(1, Math.round(2 * density)));
        setElevation(a.getDimensionPixelSize(2, Math.round(2 * density)));
        a.recycle();
        setBackground(background);
    }
}
