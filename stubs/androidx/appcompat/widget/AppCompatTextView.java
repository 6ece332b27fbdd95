// Stand-in for AppCompatTextView (androidx.appcompat:appcompat, an AAR): called members only, on the framework classes.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

/** Stand-in for androidx.appcompat's AppCompatTextView (an AAR): the framework TextView. */
public class AppCompatTextView extends android.widget.TextView {
    public AppCompatTextView(Context context) {
        super(context);
    }

    public AppCompatTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AppCompatTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
