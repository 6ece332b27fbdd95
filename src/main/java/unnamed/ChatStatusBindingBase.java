/*
 * Abstract base that holds a status row's three views, which a subclass's constructor hands in. It
 * also holds the protected fields where the three values for those views are kept, and the
 * abstract setters leave it to the subclass how each value reaches the views.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Base of ChatStatusBinding: a status row with an indicator, a "temporarily removed" label and an
 * error label.
 */
public abstract class ChatStatusBindingBase extends ViewDataBinding {

    @NonNull
    public final TextView errorLabel;
    @NonNull
    public final TextView removedStatusLabel;
    @NonNull
    public final ImageView statusIndicator;
    /**
     * Both flags are boxed Booleans and the message is a String, all nullable. Code that reads
     * them must allow for null as well as true and false.
     */
    @Nullable
    protected Boolean mShowTemporarilyRemovedStatus;
    @Nullable
    protected Boolean mUIState;
    @Nullable
    protected String mErrorMessage;

    protected ChatStatusBindingBase(Object bindingComponent, View root, int localFieldCount
            , TextView errorLabel
            , TextView removedStatusLabel
            , ImageView statusIndicator
            ) {
        super(bindingComponent, root, localFieldCount);
        this.errorLabel = errorLabel;
        this.removedStatusLabel = removedStatusLabel;
        this.statusIndicator = statusIndicator;
    }

    public abstract void setShowTemporarilyRemovedStatus(@Nullable Boolean showTemporarilyRemovedStatus);

    public abstract void setUIState(@Nullable Boolean uIState);

    public abstract void setErrorMessage(@Nullable String errorMessage);
}
