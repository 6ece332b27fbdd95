/*
 * Binds the auto-start screen's layout to an AppAutoStartPresenter. The constructor receives six
 * mapped views: it keeps the three tagged ones itself and passes the rest to the superclass.
 * Setting the presenter or invalidating sets dirty bits and requests a rebind, and executeBindings
 * later clears those bits and copies the presenter's label resource and settings origin onto the
 * close button and app bar. Clicks on the close button go through a ClickCallback back into this
 * object, which forwards them to the presenter's launchAutoStartSettings when one is set.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import email.titan.app.R;

import to.go.bratanix.appAutoStart.AppAutoStartPresenter;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

public class AutoStartFragmentBinding extends AutoStartActivityBinding implements ClickCallback.ClickHandler  {

    /**
     * There are no included layouts, so mapBindings receives null for them.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sDataBindingComponent = null;
    @NonNull
    public final LinearLayout rootLayout;
    @Nullable
    public final View.OnClickListener closeClickListener;
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final Button closeButton;
    /**
     * Bit 1 marks a presenter change and bit 2 a full rebind; the constructor's invalidateAll
     * replaces the starting -1 with 2.
     */
    public long mDirtyFlags = -1L;
    /**
     * Maps untagged view ids to their slots in the six-element array from mapBindings; slots 0 to
     * 2 hold the tagged root, app bar and close button.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.fragment_toolbar, 3);
        sViewsWithIds.put(R.id.description_text, 4);
        sViewsWithIds.put(R.id.fragment_container, 5);
    }

    public AutoStartFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 6, sDataBindingComponent, sViewsWithIds));
    }

    public AutoStartFragmentBinding(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        // Slots 4, 5 and 3 go to the superclass as the description text, fragment container and
        // toolbar.
        super(bindingComponent, view, 0, (TextView) objArr[4], (FrameLayout) objArr[5], (MaterialToolbar) objArr[3]);
        rootLayout = (LinearLayout) objArr[0];
        rootLayout.setTag(null);
        this.appBar = (AppBarLayout) objArr[1];
        this.appBar.setTag(null);
        this.closeButton = (Button) objArr[2];
        this.closeButton.setTag(null);
        setRootTag(view);
        // The callback gets source id 1, but _internalCallbackOnClick ignores it because the
        // button is the only click target.
        this.closeClickListener = new ClickCallback(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock that setPresenter, invalidateAll and executeBindings use to
        // write the flags.
        synchronized (this) {
            if (mDirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so a pending presenter bit is replaced by the full rebind,
            // which also redoes the presenter work.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean handled;
        // Only variable id 34 is handled and routed to setPresenter; any other id returns false.
        if (34 == variableId) {
            setPresenter((AppAutoStartPresenter) variable);
            handled = true;
        } else {
            handled = false;
        }
        return handled;
    }

    @Override
    public void setPresenter(@Nullable AppAutoStartPresenter appAutoStartPresenter) {
        this.presenter = appAutoStartPresenter;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        // The views are not touched here; they change on the later executeBindings pass that the
        // rebind request schedules.
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View view) {
        // Reads the presenter once into a local; with no presenter the click does nothing.
        AppAutoStartPresenter appAutoStartPresenter = this.presenter;
        if (appAutoStartPresenter != null) {
            appAutoStartPresenter.launchAutoStartSettings();
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // no observable fields are bound
        return false;
    }

    @Override
    public void executeBindings() {
        int computedVisibility;
        long dirtyFlags;
        // Snapshotting and clearing in one step means a setPresenter during binding sets fresh
        // bits and causes another pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        int appBarVisibility = 0;
        AppAutoStartPresenter appAutoStartPresenter = this.presenter;
        boolean fromSettings = false;
        int buttonLabelRes = 0;
        // Either bit 1 or bit 2 triggers a recompute from the presenter; with a null presenter the
        // label resource stays 0 and fromSettings stays false, so the app bar becomes INVISIBLE.
        if ((dirtyFlags & 3) != 0) {
            if (appAutoStartPresenter != null) {
                buttonLabelRes = appAutoStartPresenter.getButtonLabelRes();
                fromSettings = appAutoStartPresenter.isFromSettings();
            }
            if ((dirtyFlags & 3) != 0) {
                dirtyFlags |= fromSettings ? 8L : 4L;
            }
            // The app bar shows only when the screen was opened from settings.
            computedVisibility = fromSettings ? View.VISIBLE : View.INVISIBLE;
        } else {
            computedVisibility = 0;
        }
        long presenterOrRebindFlags = 3 & dirtyFlags;
        if (presenterOrRebindFlags != 0) {
            appBarVisibility = computedVisibility;
        }
        if (presenterOrRebindFlags != 0) {
            this.appBar.setVisibility(appBarVisibility);
            this.closeButton.setText(buttonLabelRes);
        }
        // The listener never changes, so it is attached only on a full rebind; flags of 1 from
        // setPresenter alone skip this step.
        if ((dirtyFlags & 2) != 0) {
            this.closeButton.setOnClickListener(this.closeClickListener);
        }
    }
}
