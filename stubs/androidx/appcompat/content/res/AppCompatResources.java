// Stand-in for AppCompatResources (androidx.appcompat:appcompat, an AAR): called members only, on the framework classes.
package androidx.appcompat.content.res;

import android.content.Context;
import android.graphics.drawable.Drawable;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

public final class AppCompatResources {
    private AppCompatResources() {
    }

    /** The drawable of [resId] in the context's theme (vector drawables included, as the framework inflates them). */
    @Nullable
    public static Drawable getDrawable(Context context, @DrawableRes int resId) {
        return context.getDrawable(resId);
    }
}
