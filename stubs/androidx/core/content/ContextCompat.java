// Stand-in for ContextCompat (androidx.core:core, an AAR): called members only, on the framework classes.
package androidx.core.content;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Process;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Stand-in for androidx.core's ContextCompat (an AAR): colours, drawables and permission checks
 * read through the framework Context (themed, as on current Android versions).
 */
public class ContextCompat {
    protected ContextCompat() {
    }

    public static int getColor(@NonNull Context context, int id) {
        return context.getColor(id);
    }

    @Nullable
    public static Drawable getDrawable(@NonNull Context context, int id) {
        return context.getDrawable(id);
    }

    /** PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED for this process. */
    public static int checkSelfPermission(@NonNull Context context, @NonNull String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
