/*
 * Binds one time row of the schedule paywall, made of an icon and a text. setTime stores the
 * string, marks dirty bit 0x1 and requests a rebind. executeBindings writes the stored string into
 * timeText whenever any bit is set. The paywall content binding drives it by calling setTime and
 * then running this binding's executeBindings.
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
 * Binding of schedule_time_paywall_item.xml. One time of the schedule paywall content.
 */
public class ScheduleTimePaywallItemBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.icon, 1);
        // These ids take slots 1 and 2 of the mapped array, after the root at 0, so mapBindings is
        // asked for 3 slots.
        sViewsWithIds.put(R.id.time_text, 2);
    }

    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView timeText;
    @Nullable
    private String mTime;

    /** One bit per variable, and the top bit for a full rebind. */
    private long mDirtyFlags = -1L;

    public ScheduleTimePaywallItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ScheduleTimePaywallItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.icon = (ImageView) bindings[1];
        this.timeText = (TextView) bindings[2];
        setRootTag(root);
        // Starting with the full-rebind bit set means timeText is written on the first pass even
        // if setTime is never called. It then receives null, which a TextView shows as empty text.
        invalidateAll();
    }

    @NonNull
    public static ScheduleTimePaywallItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.schedule_time_paywall_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ScheduleTimePaywallItemBinding(DataBindingUtil.getDefaultComponent(), root);
    }

    @NonNull
    public static ScheduleTimePaywallItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ScheduleTimePaywallItemBinding bind(@NonNull View view) {
        ScheduleTimePaywallItemBinding existing = DataBindingUtil.getBinding(view);
        // A view that already carries a binding of this class keeps it; bind creates one only for
        // a fresh view.
        return existing != null ? existing : new ScheduleTimePaywallItemBinding(DataBindingUtil.getDefaultComponent(), view);
    }

    public void setTime(@Nullable String time) {
        this.mTime = time;
        synchronized (this) {
            // Bit 0x1 stands for the time; invalidateAll overwrites the flags with 0x2 for a full
            // rebind.
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Nullable
    public String getTime() {
        return mTime;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for every id; the time is set only through setTime.
        return false;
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
        String time = mTime;
        // Either bit, 0x1 or 0x2, leads to the same write, so a full rebind and a time change do
        // the same work.
        if (dirtyFlags != 0) {
            timeText.setText(time);
        }
    }
}
