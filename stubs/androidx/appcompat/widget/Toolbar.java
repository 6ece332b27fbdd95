// Stand-in for Toolbar (androidx.appcompat:appcompat, an AAR): called members only, on the framework classes.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

/**
 * Stand-in for androidx.appcompat's Toolbar (an AAR): the framework Toolbar, which
 * AppCompatActivity.setSupportActionBar makes the action bar.
 */
public class Toolbar extends android.widget.Toolbar {
    public Toolbar(Context context) {
        super(context);
    }

    public Toolbar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public Toolbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
