// Stand-in for AppCompatEditText (androidx.appcompat:appcompat, an AAR): called members only, on the framework classes.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

/** Stand-in for androidx.appcompat's AppCompatEditText (an AAR): the framework EditText. */
public class AppCompatEditText extends android.widget.EditText {
    public AppCompatEditText(Context context) {
        super(context);
    }

    public AppCompatEditText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AppCompatEditText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
