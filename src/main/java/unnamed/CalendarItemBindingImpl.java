/*
 * Binds the title and four boolean states of the item view model, reached through a
 * CreateEventViewModel, onto a row of views. Each LiveData is observed in its own slot (0 title, 1
 * visible, 2 selected, 3 enabled), and its change callback sets bit 1, 2, 4 or 8 in mDirtyFlags.
 * Setting the view model sets bit 16 and invalidateAll sets 32, and every group's mask includes
 * both. executeBindings takes a snapshot of the bits, re-reads only the groups whose mask matches
 * and pushes those values to the views.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LiveData;

import email.titan.app.R;

import to.go.bratanix.calendar.CreateEventViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class CalendarItemBindingImpl extends CalendarItemBindingBase {

    @NonNull
    public final ConstraintLayout rootLayout;
    @Nullable
    public static final IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    /**
     * Each group mask adds 48 (the view model and invalidate bits) to one change bit: 49 title, 50
     * visible, 52 selected, 56 enabled; 63 covers all. The constructor's invalidateAll replaces -1
     * with 32.
     */
    public long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // customText is found by id into slot 7 of the eight-slot bindings array; slot 0 is the
        // root layout.
        sViewsWithIds.put(R.id.customText, 7);
    }

    public CalendarItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    public CalendarItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count 4 matches the four observed LiveData slots that onFieldChange dispatches.
        super(bindingComponent, root, 4, (ImageView) bindings[4], (TextView) bindings[7], (TextView) bindings[1], (ImageView) bindings[5], (TextView) bindings[2], (ImageView) bindings[6], (TextView) bindings[3]);
        this.avatarView.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.detailView.setTag(null);
        ConstraintLayout rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout = rootLayout;
        rootLayout.setTag(null);
        this.iconView.setTag(null);
        this.badgeView.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void setCalendarItem(@Nullable CreateEventViewModel viewModel) {
        this.viewModel = viewModel;

        synchronized (this) {
            mDirtyFlags |= 16L;
        }

        this.notifyPropertyChanged(35);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 32L;
        }

        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // localFieldId is the slot number passed to updateLiveDataRegistration in
                // executeBindings; any other slot reports no change.
                return this.onChangeTitle((MutableLiveData) object, fieldId);
            case 1:
                return this.onChangeVisible((MutableLiveData) object, fieldId);
            case 2:
                return this.onChangeSelected((MutableLiveData) object, fieldId);
            case 3:
                return this.onChangeEnabled((MutableLiveData) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        if (35 == variableId) {
            setCalendarItem((CreateEventViewModel) value);
            return true;
        }

        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;

        synchronized (this) {
            // Reading and clearing under the lock means a change made during binding sets fresh
            // bits for the next pass.
            dirtyFlags = this.mDirtyFlags;

            this.mDirtyFlags = 0L;
        }

        @Nullable String titleGet;
        @Nullable LiveData<String> title;
        @Nullable Boolean visibleIsVisibleBooleanValue = null;
        @Nullable LiveData<Boolean> visible;
        @Nullable CalendarEventViewModel calendarItemViewModel;
        @Nullable CreateEventViewModel viewModel;
        @Nullable Boolean selectedIsSelectedBooleanValue = null;
        boolean selectedIsSelected = false;
        @Nullable LiveData<Boolean> selected = null;
        @Nullable Boolean enabledIsEnabledBooleanValue = null;
        @Nullable LiveData<Boolean> enabled = null;
        boolean enabledIsEnabled = false;

        title = null;
        titleGet = null;
        visible = null;
        calendarItemViewModel = null;
        viewModel = this.viewModel;

        if ((dirtyFlags & 63L) != 0L) {
            if (viewModel != null) {
                // The item view model is fetched whenever any bit is set, while each group below
                // reads only its own LiveData.
                calendarItemViewModel = viewModel.getItemViewModel();
            }

            if ((dirtyFlags & 49L) != 0L) {
                if (calendarItemViewModel != null) {
                    title = calendarItemViewModel.getTitle();
                }

                // Moves the slot 0 observer to the current title LiveData; when it is null,
                // observation stops.
                this.updateLiveDataRegistration(0, title);

                if (title != null) {
                    titleGet = title.getValue();
                }
            }

            if ((dirtyFlags & 50L) != 0L) {
                if (calendarItemViewModel != null) {
                    visible = calendarItemViewModel.isVisible();
                }

                this.updateLiveDataRegistration(1, visible);

                if (visible != null) {
                    visibleIsVisibleBooleanValue = visible.getValue();
                }
            }

            if ((dirtyFlags & 52L) != 0L) {
                if (calendarItemViewModel != null) {
                    selected = calendarItemViewModel.isSelected();
                }

                this.updateLiveDataRegistration(2, selected);

                if (selected != null) {
                    selectedIsSelectedBooleanValue = selected.getValue();
                }

                // safeUnbox turns null into false for the views that take a primitive, while the
                // boxed value still passes null to bindNullableFlag.
                selectedIsSelected = safeUnbox(selectedIsSelectedBooleanValue);
            }

            if ((dirtyFlags & 56L) != 0L) {
                if (calendarItemViewModel != null) {
                    enabled = calendarItemViewModel.isEnabled();
                }

                this.updateLiveDataRegistration(3, enabled);

                if (enabled != null) {
                    enabledIsEnabledBooleanValue = enabled.getValue();
                }

                enabledIsEnabled = safeUnbox(enabledIsEnabledBooleanValue);
            }
        }

        // Example: an enabled change sets only bit 8, so 8 & 50, 8 & 49 and 8 & 52 are zero, and
        // only the subtitle and detail views are rebound.
        if ((dirtyFlags & 50L) != 0L) {
            // The single visible flag drives both avatarView and titleView.
            BindingUtilsKt.bindNullableFlag(this.avatarView, visibleIsVisibleBooleanValue);
            BindingUtilsKt.bindNullableFlag(this.titleView, visibleIsVisibleBooleanValue);
        }

        if ((dirtyFlags & 49L) != 0L) {
            TextViewBindingAdapter.setText(this.titleView, titleGet);
        }

        if ((dirtyFlags & 56L) != 0L) {
            BindingUtilsKt.bindNullableFlag(this.subtitleView, enabledIsEnabledBooleanValue);
            BindingUtilsKt.bindFlag(this.detailView, enabledIsEnabled);
        }

        if ((dirtyFlags & 52L) != 0L) {
            BindingUtilsKt.bindNullableFlag(this.iconView, selectedIsSelectedBooleanValue);
            BindingUtilsKt.bindFlag(this.badgeView, selectedIsSelected);
        }
    }

    /**
     * Only field id 0 counts as a change; returning true asks for a rebind.
     */
    private boolean onChangeTitle(MutableLiveData<String> title, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }

            return true;
        }

        return false;
    }

    /**
     * Sets bit 8, which mask 56 picks up in executeBindings.
     */
    public final boolean onChangeEnabled(MutableLiveData<Boolean> enabled, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 8L;
            }

            return true;
        }

        return false;
    }

    /**
     * Sets bit 4, which mask 52 picks up in executeBindings.
     */
    public final boolean onChangeSelected(MutableLiveData<Boolean> selected, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 4L;
            }

            return true;
        }

        return false;
    }

    /**
     * Sets bit 2, which mask 50 picks up in executeBindings.
     */
    public final boolean onChangeVisible(MutableLiveData<Boolean> visible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 2L;
            }

            return true;
        }

        return false;
    }
}
