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
     * Bit 1 means the presenter changed and bit 2 means a full rebind was requested. Starting at
     * -1 marks every bit dirty.
     */
    public long mDirtyFlags = -1L;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Views that have ids but no bindings go in slots 3 to 5 of the six-slot array; slots 0 to
        // 2 hold the bound root, app bar and close button.
        sViewsWithIds.put(R.id.fragment_toolbar, 3);
        sViewsWithIds.put(R.id.description_text, 4);
        sViewsWithIds.put(R.id.fragment_container, 5);
    }

    public AutoStartFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 6, sDataBindingComponent, sViewsWithIds));
    }

    public AutoStartFragmentBinding(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        super(bindingComponent, view, 0, (TextView) objArr[4], (FrameLayout) objArr[5], (MaterialToolbar) objArr[3]);
        rootLayout = (LinearLayout) objArr[0];
        rootLayout.setTag(null);
        this.appBar = (AppBarLayout) objArr[1];
        this.appBar.setTag(null);
        this.closeButton = (Button) objArr[2];
        this.closeButton.setTag(null);
        setRootTag(view);
        this.closeClickListener = new ClickCallback(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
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
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int i, @Nullable Object obj) {
        boolean z;
        // 34 is the presenter variable id. Any other id returns false to report that it was not
        // handled.
        if (34 == i) {
            setPresenter((AppAutoStartPresenter) obj);
            z = true;
        } else {
            z = false;
        }
        return z;
    }

    @Override
    public void setPresenter(@Nullable AppAutoStartPresenter appAutoStartPresenter) {
        this.presenter = appAutoStartPresenter;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Override
    public final void _internalCallbackOnClick(int i, View view) {
        // Clicks do nothing until a presenter has been set.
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
        int i;
        long j;
        // Read and clear the flags under the lock, so a presenter change made during this pass
        // marks the flags again for the next one.
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        int i2 = 0;
        AppAutoStartPresenter appAutoStartPresenter = this.presenter;
        boolean z = false;
        int i3 = 0;
        if ((j & 3) != 0) {
            if (appAutoStartPresenter != null) {
                i3 = appAutoStartPresenter.getButtonLabelRes();
                z = appAutoStartPresenter.isFromSettings();
            }
            if ((j & 3) != 0) {
                j |= z ? 8L : 4L;
            }
            // The app bar shows only when the screen was opened from settings.
            i = z ? View.VISIBLE : View.INVISIBLE;
        } else {
            i = 0;
        }
        long j2 = 3 & j;
        if (j2 != 0) {
            i2 = i;
        }
        if (j2 != 0) {
            this.appBar.setVisibility(i2);
            this.closeButton.setText(i3);
        }
        // The click listener is attached only on a full rebind, not on every presenter change.
        if ((j & 2) != 0) {
            this.closeButton.setOnClickListener(this.closeClickListener);
        }
    }
}
