// Stand-in for SearchView (androidx.appcompat:appcompat, an AAR): called members only, on the framework classes.
package androidx.appcompat.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * Stand-in for androidx.appcompat's SearchView (an AAR): the framework SearchView, whose query
 * field and close button also answer to AppCompat's ids (search_src_text, search_close_btn) when
 * the app's resources declare them, as AppCompat's merged layout gives them.
 */
public class SearchView extends android.widget.SearchView {
    public SearchView(Context context) {
        super(context);
        adoptAppCompatIds(context);
    }

    public SearchView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        adoptAppCompatIds(context);
    }

    public SearchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        adoptAppCompatIds(context);
    }

    private void adoptAppCompatIds(Context context) {
        for (String name : new String[] {"search_src_text", "search_close_btn"}) {
            int frameworkId = Resources.getSystem().getIdentifier(name, "id", "android");
            int appId = context.getResources().getIdentifier(name, "id", context.getPackageName());
            View part = frameworkId != 0 ? findViewById(frameworkId) : null;
            if (part != null && appId != 0) {
                part.setId(appId);
            }
        }
    }
}
