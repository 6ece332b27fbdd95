/*
 * Binds one receipt row's six views from three variables: a TrackedReceiptItem, an empty-state
 * text, and a flag that switches the row to that text. Each setter stores its value, sets its
 * dirty bit under the object lock and asks for a rebind. executeBindings later takes and clears
 * the bits and writes the views from the stored values. The views are found once, by id, through
 * sViewsWithIds when the binding is built. bind returns the binding already tagged on a view
 * rather than building a second one.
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
 * Binding of receipt_item_view.xml. One tracked mail: what was opened or clicked, by whom and
 * when.
 */
public class ReceiptItemViewBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps each view id to its slot in the array that mapBindings fills; the constructor reads
        // slots 1 to 6, so the array size of 7 passed below must stay above the highest slot.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.icon, 1);
        sViewsWithIds.put(R.id.subject, 2);
        sViewsWithIds.put(R.id.read_by_text, 3);
        sViewsWithIds.put(R.id.snippet, 4);
        sViewsWithIds.put(R.id.time_text, 5);
        sViewsWithIds.put(R.id.unseen_dot, 6);
    }

    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView subject;
    @NonNull
    public final TextView readByText;
    @NonNull
    public final TextView snippet;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final ImageView unseenDot;
    @Nullable
    private TrackedReceiptItem mItem;
    @Nullable
    private String mNewText;
    @Nullable
    private Boolean mNoNewTrackable;

    /** One bit per variable, and the top bit for a full rebind. */
    private long mDirtyFlags = -1L;

    public ReceiptItemViewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ReceiptItemViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields are passed, which is why onFieldChange never has anything to react
        // to.
        super(bindingComponent, root, 0);
        this.icon = (ImageView) bindings[1];
        this.subject = (TextView) bindings[2];
        this.readByText = (TextView) bindings[3];
        this.snippet = (TextView) bindings[4];
        this.timeText = (TextView) bindings[5];
        this.unseenDot = (ImageView) bindings[6];
        setRootTag(root);
        // Marks everything dirty so the first executeBindings writes all views; even before this,
        // the -1 start value already reports pending bindings.
        invalidateAll();
    }

    @NonNull
    public static ReceiptItemViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated unattached and added by hand, so attachToParent true needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.receipt_item_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ReceiptItemViewBinding(DataBindingUtil.getDefaultComponent(), root);
    }

    @NonNull
    public static ReceiptItemViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ReceiptItemViewBinding bind(@NonNull View view) {
        // Reuses the binding already stored for the view, so binding a recycled row again does not
        // look its views up a second time.
        ReceiptItemViewBinding existing = DataBindingUtil.getBinding(view);
        return existing != null ? existing : new ReceiptItemViewBinding(DataBindingUtil.getDefaultComponent(), view);
    }

    public void setItem(@Nullable TrackedReceiptItem item) {
        this.mItem = item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Only the item reports a property change, and only the item is reachable through
        // setVariable, under id 22.
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Nullable
    public TrackedReceiptItem getItem() {
        return mItem;
    }

    public void setNewText(@Nullable String newText) {
        this.mNewText = newText;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        super.requestRebind();
    }

    @Nullable
    public String getNewText() {
        return mNewText;
    }

    public void setNoNewTrackable(@Nullable Boolean noNewTrackable) {
        this.mNoNewTrackable = noNewTrackable;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        super.requestRebind();
    }

    @Nullable
    public Boolean getNoNewTrackable() {
        return mNoNewTrackable;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // newText and noNewTrackable can be set only through their own setters; any id but 22
        // returns false so the caller can try elsewhere.
        if (22 == variableId) {
            setItem((TrackedReceiptItem) variable);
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
            mDirtyFlags = 0x8L;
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
        // Taking and clearing the bits together under the lock means a setter that runs after this
        // point marks the binding dirty again for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TrackedReceiptItem item = mItem;
        String newText = mNewText;
        Boolean noNewTrackable = mNoNewTrackable;
        // Any dirty bit rewrites every view, because the bits are not checked one by one; for
        // example, setNewText alone still re-sets all item texts and the dot.
        if (dirtyFlags != 0) {
            // A null item leaves the icon, texts and dot as they were last written.
            if (item != null) {
                icon.setImageResource(item.getTrackTypeIcon());
                subject.setText(item.getSubject());
                readByText.setText(item.getReadByText());
                snippet.setText(item.getSnippet());
                timeText.setText(item.getFormattedTime());
                unseenDot.setVisibility(item.isUnread() ? View.VISIBLE : View.GONE);
            }
            // This runs after the item block so its subject text and hidden dot override the
            // item's; a null flag counts as false.
            if (Boolean.TRUE.equals(noNewTrackable)) {
                // The Opened-by list's empty state: this row with its "no new" text.
                subject.setText(newText);
                unseenDot.setVisibility(View.GONE);
            }
        }
    }
}
