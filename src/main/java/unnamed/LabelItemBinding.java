/*
 * Binds a row holding an icon and a text view to a single title string. The id map places the two
 * views in slots 1 and 2 of the mapped array, and the constructor casts them into its fields. The
 * title arrives through setTitle or through setVariable with id 33. It is written to the label on
 * the next executeBindings, and only when it is non-null.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import email.titan.app.R;

/**
 * Binding of label_item.xml. A row with a label icon and text.
 */
public class LabelItemBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Views listed here are found by their ids and put in the given slots, 1 for the icon and
        // 2 for the label.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.icon, 1);
        sViewsWithIds.put(R.id.label, 2);
    }

    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView label;
    @Nullable
    private String mTitle;

    /** One bit per variable, and the top bit for a full rebind. */
    private long mDirtyFlags = -1L;

    public LabelItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots are mapped, so indexes 1 and 2 from the id map fit.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private LabelItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.icon = (ImageView) bindings[1];
        this.label = (TextView) bindings[2];
        setRootTag(root);
        // Starts fully dirty, so the first pass runs before any title is set.
        invalidateAll();
    }

    @NonNull
    public static LabelItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.label_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new LabelItemBinding(DataBindingUtil.getDefaultComponent(), root);
    }

    @NonNull
    public static LabelItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LabelItemBinding bind(@NonNull View view) {
        LabelItemBinding existing = DataBindingUtil.getBinding(view);
        return existing != null ? existing : new LabelItemBinding(DataBindingUtil.getDefaultComponent(), view);
    }

    public void setTitle(@Nullable String title) {
        this.mTitle = title;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of property 33, the same id that setVariable accepts for the title.
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    @Nullable
    public String getTitle() {
        return mTitle;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only id 33 is handled and returns true, after casting to String. Any other id returns
        // false and changes nothing.
        if (33 == variableId) {
            setTitle((String) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and clear under the lock, so a title set during binding triggers another
            // pass.
            mDirtyFlags = 0;
        }
        String title = mTitle;
        if (dirtyFlags != 0) {
            // A null title leaves the current text in place, so setting null does not clear the
            // label.
            if (title != null) {
                label.setText(title);
            }
        }
    }
}
