// Stand-in for ImageViewBindingAdapter (androidx.databinding:databinding-adapters, an AAR): called members only, on the framework classes.
package androidx.databinding.adapters;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/** Stand-in for data binding's ImageViewBindingAdapter (base-adapters library, an AAR). */
public class ImageViewBindingAdapter {
    public static void setImageDrawable(ImageView view, Drawable drawable) {
        view.setImageDrawable(drawable);
    }
}
