/*
 * Holds the views of a row that shows an image and a title, and declares title and checked as
 * bindable variables whose setters a subclass implements. The constructor only stores the two
 * views it is given and passes the binding component, root and field count to the superclass.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Base of ImageTextBindingImpl: a row with a check image and a title.
 */
public abstract class ImageTextBinding extends ViewDataBinding {

    @NonNull
    public final ImageView imageView5;
    @NonNull
    public final TextView titleView;
    @Nullable
    protected String title;
    @Nullable
    protected Boolean checked;

    protected ImageTextBinding(Object bindingComponent, View root, int localFieldCount
            , ImageView imageView5
            , TextView titleView
            ) {
        super(bindingComponent, root, localFieldCount);
        this.imageView5 = imageView5;
        this.titleView = titleView;
    }

    public abstract void setTitle(@Nullable String title);

    public abstract void setChecked(@Nullable Boolean checked);
}
