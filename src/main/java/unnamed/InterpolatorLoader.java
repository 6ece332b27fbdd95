package unnamed;

import android.content.Context;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

public class InterpolatorLoader {
    /**
     * id is an animation resource id; AnimationUtils throws Resources.NotFoundException when it
     * does not exist.
     */
    public static Interpolator loadInterpolator(Context context, int id) {
        return AnimationUtils.loadInterpolator(context, id);
    }
}
