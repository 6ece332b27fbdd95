/*
 * Binds the schedule paywall layout, which holds two included time rows, and forwards two strings
 * into them. Each setter stores its string, marks a dirty bit and requests a rebind.
 * executeBindings later pushes both strings into the child bindings and runs their pending
 * bindings. Dirty state reaches into the children: invalidateAll and hasPendingBindings also act
 * on both items, so a rebind of this binding settles theirs too.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import email.titan.app.R;

/**
 * Binding of schedule_paywall_content.xml. Paywall content of schedule send and reminders: the two
 * times the feature would offer.
 */
public class SchedulePaywallContentBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slot 0 of the mapped array is the root, so the two tagged rows land at 1 and 2, which is
        // why mapBindings is asked for 3 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tomorrow_item, 1);
        sViewsWithIds.put(R.id.next_item, 2);
    }

    @NonNull
    public final ScheduleTimePaywallItemBinding tomorrowItem;
    @NonNull
    public final ScheduleTimePaywallItemBinding nextItem;
    @Nullable
    private String mTomorrowText;
    @Nullable
    private String mNextText;

    /** One bit per variable, and the top bit for a full rebind. */
    private long mDirtyFlags = -1L;

    public SchedulePaywallContentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private SchedulePaywallContentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // bind reuses a binding already tagged on the included row's view, and otherwise creates
        // one for it.
        this.tomorrowItem = ScheduleTimePaywallItemBinding.bind((View) bindings[1]);
        this.nextItem = ScheduleTimePaywallItemBinding.bind((View) bindings[2]);
        setRootTag(root);
        // Marks everything dirty, both child rows included, so the first pass writes current
        // values even if no setter was called.
        invalidateAll();
    }

    @NonNull
    public static SchedulePaywallContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached and then added by hand, so with attachToParent true
        // the parent must be non-null or addView fails.
        View root = inflater.inflate(R.layout.schedule_paywall_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new SchedulePaywallContentBinding(DataBindingUtil.getDefaultComponent(), root);
    }

    @NonNull
    public static SchedulePaywallContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SchedulePaywallContentBinding bind(@NonNull View view) {
        SchedulePaywallContentBinding existing = DataBindingUtil.getBinding(view);
        // setRootTag in the constructor is what lets getBinding return the same instance on a
        // later bind of this view.
        return existing != null ? existing : new SchedulePaywallContentBinding(DataBindingUtil.getDefaultComponent(), view);
    }

    public void setTomorrowText(@Nullable String tomorrowText) {
        this.mTomorrowText = tomorrowText;
        synchronized (this) {
            // Bit 0x1 stands for the tomorrow text; setNextText uses 0x2 and invalidateAll uses
            // 0x4.
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Nullable
    public String getTomorrowText() {
        return mTomorrowText;
    }

    public void setNextText(@Nullable String nextText) {
        this.mNextText = nextText;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        super.requestRebind();
    }

    @Nullable
    public String getNextText() {
        return mNextText;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable id is accepted; the two strings are reached only through their typed
        // setters.
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A child with its own unapplied change also counts as pending here.
        if (tomorrowItem.hasPendingBindings()) {
            return true;
        }
        if (nextItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        tomorrowItem.invalidateAll();
        nextItem.invalidateAll();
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
        String tomorrowText = mTomorrowText;
        String nextText = mNextText;
        // Any set bit pushes both strings, not only the one that changed. For example, after
        // setNextText alone (flags 0x2) the tomorrow row also receives its unchanged text.
        if (dirtyFlags != 0) {
            tomorrowItem.setTime(tomorrowText);
            nextItem.setTime(nextText);
        }
        // Runs each child's own executeBindings now, so the setTime calls above reach their
        // TextViews in this same pass.
        executeBindingsOn(tomorrowItem);
        executeBindingsOn(nextItem);
    }
}
