/*
 * Inflates or attaches to the attendee header layout and shows one header string in its text view.
 * The string arrives through setHeader, or through setVariable with id 15. Either one marks a
 * dirty bit and asks for a rebind, and the binding pass copies the latest string into the view.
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
 * Binding of attendee_header_view.xml. A heading over the guests of one reply.
 */
public class AttendeeHeaderViewBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The text view is slot 1 of the two-slot array filled in the public constructor.
        sViewsWithIds.put(R.id.header_text, 1);
    }

    @NonNull
    public final TextView headerText;
    @Nullable
    private String mHeader;

    /** One bit per variable, and the top bit for a full rebind. */
    private long mDirtyFlags = -1L;

    public AttendeeHeaderViewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private AttendeeHeaderViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.headerText = (TextView) bindings[1];
        setRootTag(root);
        // A full rebind from the start means the view is written on the first pass, and set to
        // nothing if no header was given.
        invalidateAll();
    }

    @NonNull
    public static AttendeeHeaderViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // A true attachToParent with a null parent makes addView throw.
        View root = inflater.inflate(R.layout.attendee_header_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new AttendeeHeaderViewBinding(DataBindingUtil.getDefaultComponent(), root);
    }

    @NonNull
    public static AttendeeHeaderViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AttendeeHeaderViewBinding bind(@NonNull View view) {
        AttendeeHeaderViewBinding existing = DataBindingUtil.getBinding(view);
        return existing != null ? existing : new AttendeeHeaderViewBinding(DataBindingUtil.getDefaultComponent(), view);
    }

    public void setHeader(@Nullable String header) {
        this.mHeader = header;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // 15 is the header's variable id, matching the one setVariable dispatches on.
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Nullable
    public String getHeader() {
        return mHeader;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (15 == variableId) {
            // The cast throws ClassCastException for a non-String value; null passes and clears
            // the text on the next pass.
            setHeader((String) variable);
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
            // Sets the full-rebind bit rather than adding to the header bit; any nonzero value
            // makes the pass write the header, so a pending header is not lost.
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
            // Read and cleared together under the lock, so a setHeader called during this pass
            // leaves a fresh bit and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String header = mHeader;
        if (dirtyFlags != 0) {
            headerText.setText(header);
        }
    }
}
