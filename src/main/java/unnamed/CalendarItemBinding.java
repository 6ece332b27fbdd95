/*
 * Ties one calendar_item row to a CalendarItem view model, which it holds as a plain Object. The
 * constructor finds the row's three views, tags the root so that bind can return the same binding
 * later, and calls invalidateAll so that a first bind pass runs. setViewModel and invalidateAll
 * only set bits in mDirtyFlags and ask for a rebind. executeBindings, which the data binding
 * framework runs later, takes and clears those bits under the lock and then writes the name,
 * colour and check box from the model.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import email.titan.app.R;

/**
 * Binding of calendar_item.xml. One calendar in the calendar drawer.
 */
public class CalendarItemBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 3 are the ones mapBindings fills in the four-slot array that the private
        // constructor reads, and slot 0 is not read here.
        sViewsWithIds.put(R.id.check_box, 1);
        sViewsWithIds.put(R.id.color, 2);
        sViewsWithIds.put(R.id.name, 3);
    }

    @NonNull
    public final CheckBox checkBox;
    @NonNull
    public final View color;
    @NonNull
    public final TextView name;
    @Nullable
    private Object mViewModel;

    /** One bit per variable, and the top bit for a full rebind. */
    private long mDirtyFlags = -1L;

    public CalendarItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private CalendarItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.checkBox = (CheckBox) bindings[1];
        this.color = (View) bindings[2];
        this.name = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static CalendarItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated with attachToParent false and added by hand afterwards. This way
        // the binding is always built on the row's own root rather than on the parent, which
        // inflate would return when attaching.
        View root = inflater.inflate(R.layout.calendar_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new CalendarItemBinding(DataBindingUtil.getDefaultComponent(), root);
    }

    @NonNull
    public static CalendarItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CalendarItemBinding bind(@NonNull View view) {
        // setRootTag in the constructor is what lets getBinding find an earlier binding, so
        // binding the same view twice returns one shared instance.
        CalendarItemBinding existing = DataBindingUtil.getBinding(view);
        return existing != null ? existing : new CalendarItemBinding(DataBindingUtil.getDefaultComponent(), view);
    }

    public void setViewModel(@Nullable Object viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Id 34 is also the only id setVariable accepts, so setVariable(34, x) and setViewModel(x)
        // do the same thing.
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Nullable
    public Object getViewModel() {
        return mViewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (34 == variableId) {
            setViewModel(variable);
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
            mDirtyFlags = 0;
        }
        // A model that is not a CalendarItem, including null, leaves the views as the last pass
        // set them. The item's checked field is not observed, since no local fields are registered
        // and onFieldChange returns false. Changing it alone therefore starts no rebind.
        CalendarItem item = mViewModel instanceof CalendarItem ? (CalendarItem) mViewModel : null;
        if (dirtyFlags != 0 && item != null) {
            // The row's calendar: its name, its colour, and a check box that shows and changes whether it is shown.
            name.setText(item.getName());
            ViewBindingAdaptersKt.setBackgroundTint(color, item.getColor());
            // The listener is taken off before setCheckBoxTint and put back after it. A
            // checked-state change made while the box is set from the model therefore does not
            // call onCheckedChanged, and that method also returns early when the state already
            // matches.
            checkBox.setOnCheckedChangeListener(null);
            ViewBindingAdaptersKt.setCheckBoxTint(checkBox, item.getColor(), item.getChecked().get());
            checkBox.setOnCheckedChangeListener((button, isChecked) -> item.onCheckedChanged(isChecked));
        }
    }
}
