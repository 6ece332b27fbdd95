/*
 * Binds the referral row of the drawer to a DrawerItem.ReferralItem: its name, its icon, a reward
 * line built from the item's symbol and value, and a click on the whole row that runs the item's
 * action. The constructor takes the three mapped views from mapBindings and tags the root, which
 * lets bind() return the same binding later. setItem sets bit 0x1 and schedules a rebind;
 * executeBindings snapshots and clears the flags under the lock. It writes the views only when the
 * item is a ReferralItem.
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
 * Binding of drawer_referral_item.xml. The referral row of the drawer: its name and the reward.
 */
public class DrawerReferralItemBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These indices are the ones the private constructor casts from the bindings array, so the
        // two must stay in step.
        sViewsWithIds.put(R.id.icon, 1);
        sViewsWithIds.put(R.id.name, 2);
        sViewsWithIds.put(R.id.reward, 3);
    }

    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView name;
    @NonNull
    public final TextView reward;
    @Nullable
    private Object mItem;

    /** One bit per variable, and the top bit for a full rebind. */
    private long mDirtyFlags = -1L;

    public DrawerReferralItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four entries: 1 to 3 for icon, name and reward; entry 0 is not read by this class.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private DrawerReferralItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.icon = (ImageView) bindings[1];
        this.name = (TextView) bindings[2];
        this.reward = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static DrawerReferralItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach false keeps the returned view the row itself, and a given parent only supplies
        // layout params until addView attaches it; attachToParent true with a null parent throws
        // NullPointerException at addView.
        View root = inflater.inflate(R.layout.drawer_referral_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new DrawerReferralItemBinding(DataBindingUtil.getDefaultComponent(), root);
    }

    @NonNull
    public static DrawerReferralItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DrawerReferralItemBinding bind(@NonNull View view) {
        DrawerReferralItemBinding existing = DataBindingUtil.getBinding(view);
        return existing != null ? existing : new DrawerReferralItemBinding(DataBindingUtil.getDefaultComponent(), view);
    }

    public void setItem(@Nullable Object item) {
        this.mItem = item;
        synchronized (this) {
            // Shares the lock with executeBindings and hasPendingBindings, so a flag set from
            // another thread lands either in the current snapshot or in the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(22);
        // Schedules a pass instead of binding now, so several items set before it runs cost one
        // pass, which binds the last.
        super.requestRebind();
    }

    @Nullable
    public Object getItem() {
        return mItem;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Anything but variable id 22 is refused with false; the item is taken as any Object and
        // its type is checked only when bound.
        if (22 == variableId) {
            setItem(variable);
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
            // Replaces the flags with 0x2 alone; the pass then rebinds whatever item is stored,
            // pending or not.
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
        Object item = mItem;
        if (dirtyFlags != 0) {
            // A null item or another DrawerItem kind skips every write, so the row keeps its
            // previous text, icon and listener.
            if (item instanceof DrawerItem.ReferralItem) {
                final DrawerItem.ReferralItem entry = (DrawerItem.ReferralItem) item;
                // The reward below joins symbol and value with no separator or number formatting,
                // so symbol "€" and value 1500 give "€1500".
                name.setText(entry.getName());
                // The reward a referral earns, with its currency symbol first ("$50").
                reward.setText(entry.getSymbol() + entry.getRewardValue());
                icon.setImageResource(entry.getImage());
                // Replaced on each pass by a listener closing over this pass's entry, so clicks
                // follow the latest item.
                getRoot().setOnClickListener(view -> entry.getOnClick().invoke());
            }
        }
    }
}
