// Stand-in for a class of the Cello referral SDK (so.cello.android:cello-sdk) that its copy in package
// unnamed (FloatingButtonHolder.kt) calls: the referral button.
package com.cello.cello_sdk.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class FloatingActionButton extends ImageButton {
    public FloatingActionButton(Context context) {
        super(context);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
