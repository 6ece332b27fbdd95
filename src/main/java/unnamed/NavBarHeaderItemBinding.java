/*
 * Holds a heading row of the drawer list. It finds the divider and heading text views, keeps a
 * heading string and a showDivider flag, and on rebind writes the text and shows or hides the
 * divider. Each setter records its value, sets its own dirty bit (heading 0x1, showDivider 0x2)
 * and asks for a rebind. executeBindings then applies both values in one pass.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import email.titan.app.R;

/**
 * Binding of nav_bar_header_item.xml. A heading of the calendar drawer.
 */
public class NavBarHeaderItemBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.divider, 1);
        // These indexes are the slots the private constructor reads: divider from slot 1 and
        // headerText from slot 2. The count 3 given to mapBindings has to stay above the highest
        // slot.
        sViewsWithIds.put(R.id.header_text, 2);
    }

    @NonNull
    public final View divider;
    @NonNull
    public final TextView headerText;
    @Nullable
    private String mHeading;
    @Nullable
    private Boolean mShowDivider;

    /** One bit per variable, and the top bit for a full rebind. */
    private long mDirtyFlags = -1L;

    public NavBarHeaderItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private NavBarHeaderItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.divider = (View) bindings[1];
        this.headerText = (TextView) bindings[2];
        setRootTag(root);
        // Sets the full-rebind bit so that the first pass writes the text and divider state even
        // before any setter runs.
        invalidateAll();
    }

    @NonNull
    public static NavBarHeaderItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.nav_bar_header_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new NavBarHeaderItemBinding(DataBindingUtil.getDefaultComponent(), root);
    }

    @NonNull
    public static NavBarHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NavBarHeaderItemBinding bind(@NonNull View view) {
        NavBarHeaderItemBinding existing = DataBindingUtil.getBinding(view);
        // The root is tagged with its binding in the constructor, so calling bind again on the
        // same view returns that binding.
        return existing != null ? existing : new NavBarHeaderItemBinding(DataBindingUtil.getDefaultComponent(), view);
    }

    public void setHeading(@Nullable String heading) {
        this.mHeading = heading;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // 16 is the id that setVariable routes to setHeading, so listeners on this binding are
        // told about the heading under it.
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Nullable
    public String getHeading() {
        return mHeading;
    }

    public void setShowDivider(@Nullable Boolean showDivider) {
        this.mShowDivider = showDivider;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        // Likewise, 30 is the id that setVariable routes to setShowDivider.
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Nullable
    public Boolean getShowDivider() {
        return mShowDivider;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (16 == variableId) {
            setHeading((String) variable);
        } else if (30 == variableId) {
            setShowDivider((Boolean) variable);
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
            // 0x4 is the bit above the two variable bits and stands for everything. Any nonzero
            // value makes the next pass redo both views.
            mDirtyFlags = 0x4L;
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
            mDirtyFlags = 0;
        }
        String heading = mHeading;
        Boolean showDivider = mShowDivider;
        if (dirtyFlags != 0) {
            // Both views are rewritten whenever any bit is set, not only the one that changed. A
            // null heading goes to setText as it is.
            headerText.setText(heading);
            // Only Boolean.TRUE shows the divider. Null and false both give GONE, which also
            // removes the divider's space, unlike INVISIBLE.
            divider.setVisibility(Boolean.TRUE.equals(showDivider) ? View.VISIBLE : View.GONE);
        }
    }
}
