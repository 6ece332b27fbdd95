/*
 * Static helper that places the given drawable on an ImageView; passing null clears the image.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class ImageViewBindings {

    public static void bindImageDrawable(final ImageView view, final Drawable drawable) {
        view.setImageDrawable(drawable);
    }
}
