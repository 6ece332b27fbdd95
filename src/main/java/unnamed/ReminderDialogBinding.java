/*
 * Data-binding class for the followup reminder dialog. The constructor receives the 26 views found
 * by mapBindings, passes most of them to the base class, binds included layouts, clears view tags
 * and calls invalidateAll to force a first full bind. Changes are recorded as bits in mDirtyFlags:
 * setViewModel, invalidateAll and the per-observable change handlers set bits under the object
 * lock. executeBindings snapshots and clears those bits. It then rereads and re-registers only the
 * view-model observables whose masks match and updates just the affected views.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.shimmer.ShimmerFrameLayout;

import email.titan.app.R;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * Binds the reminder dialog layout to FollowupReminderViewModel. Observable slots 0–4 must agree in
 * three places: the updateRegistration calls, the onFieldChange cases and the dirty bits 0x1–0x10.
 */
public class ReminderDialogBinding extends ReminderDialogBindingBase {

    /**
     * Passed to mapBindings as its included-layouts argument; null means no layouts are supplied
     * this way.
     */
    public static final ViewDataBinding.IncludedLayouts bindingComponent = null;

    public static final SparseIntArray idToViewIndex;
    static {
        // Maps view ids that carry no binding tag to fixed slots in the 26-element bindings array.
        // Slots 17 to 25 must match the casts and bind calls in the three-argument constructor.
        // For example, tomorrow_reminder at 17 is bound as a ReminderOptionItemBinding.
        idToViewIndex = new SparseIntArray();
        idToViewIndex.put(R.id.tomorrow_reminder, 17);
        idToViewIndex.put(R.id.day_after_tomorrow_reminder, 18);
        idToViewIndex.put(R.id.next_week_reminder, 19);
        idToViewIndex.put(R.id.pick_date_time_item, 20);
        idToViewIndex.put(sdk.pendo.io.R.id.barrier, 21);
        idToViewIndex.put(R.id.tomorrow_reminder_divider, 22);
        idToViewIndex.put(R.id.day_after_tomorrow_reminder_divider, 23);
        idToViewIndex.put(R.id.next_week_reminder_divider, 24);
        idToViewIndex.put(R.id.remove_reminder_text, 25);
    }

    // Bits 0x1-0x10: observed view model fields, 0x20: view model, 0x40: static header text
    public long mDirtyFlags = -1L;

    /**
     * The ScrollView root at slot 0 and the LinearLayout at slot 3 only have their tags cleared.
     * executeBindings never updates them.
     */
    public final ScrollView mboundView0;
    public final LinearLayout mboundView3;
    /**
     * Skeleton row includes at slots 14 to 16. Each is bound only when the layout actually
     * contains that view and is null otherwise.
     */
    public final SkeletonRowBinding mboundView14;
    public final SkeletonRowBinding mboundView15;
    public final SkeletonRowBinding mboundView16;

    /**
     * Collects the 26 views under root using idToViewIndex and forwards them to the array
     * constructor, which does the real setup.
     */
    public ReminderDialogBinding(DataBindingComponent component, View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 26, bindingComponent, idToViewIndex));
    }

    /**
     * Bit 0x20 is part of every observable mask in executeBindings (0x61, 0x62, 0x64, 0x68, 0x70).
     * A new view model therefore forces all five observables to be reread and re-registered.
     * Variable id 34 is the same id that setVariable accepts.
     */
    @Override
    public void setViewModel(FollowupReminderViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    /**
     * Slot 0, the custom reminder title. Only fieldId 0 marks bit 0x1 and returns true; any other
     * id returns false and leaves the flags untouched.
     */
    public final boolean onChangeTitle(ObservableField<String> title, int fieldId) {
        if(fieldId != 0) {
            return false;}
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }

    /**
     * Slot 4 (bit 0x10) tracks the observable from isLoading, which switches between the loading
     * shimmer and the options container.
     */
    public final boolean onChangeCancelAction(ObservableBoolean loading, int fieldId) {
        if(fieldId != 0) {
            return false;}
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        return true;
    }

    /**
     * Slot 1 (bit 0x2) tracks the observable from isReminderSet that drives removeReminderLayout.
     */
    public final boolean onChangeTomorrowReminder(ObservableBoolean reminderSet, int fieldId) {
        if(fieldId != 0) {
            return false;}
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        return true;
    }

    /**
     * Slot 3 (bit 0x8) is also filled from isReminderSet, but it drives only
     * removeReminderDivider.
     */
    public final boolean onChangeSetReminder(ObservableBoolean reminderSet, int fieldId) {
        if(fieldId != 0) {
            return false;}
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        return true;
    }

    /**
     * Slot 2 (bit 0x4) tracks the selected FollowupType, which decides which check mark and custom
     * rows are visible.
     */
    public final boolean onChangeSelectedOption(ObservableField<FollowupType> selectedOption, int fieldId) {
        if(fieldId != 0) {
            return false;}
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        return true;
    }

    /**
     * True while any bit is set. This includes right after construction, because the field starts
     * at -1 and invalidateAll sets 0x40.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if(mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Assigns rather than ORs, yet nothing is lost: 0x40 is included in every observable mask (for
     * example 0x61 = 0x40 | 0x20 | 0x1). The next pass therefore rereads every field and also
     * reloads the header text.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    /**
     * localFieldId is the slot number given to updateRegistration in executeBindings, and it must
     * map to the handler for the same observable. Unknown slots return false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object consumer,
                                 int fieldId) {
        switch(localFieldId) {
            case 0 :
                return onChangeTitle((ObservableField<String>) consumer, fieldId);
            case 1 :
                return onChangeTomorrowReminder((ObservableBoolean) consumer, fieldId);
            case 2 :
                return onChangeSelectedOption((ObservableField<FollowupType>) consumer, fieldId);
            case 3 :
                return onChangeSetReminder((ObservableBoolean) consumer, fieldId);
            case 4 :
                return onChangeCancelAction((ObservableBoolean) consumer, fieldId);
        }
        return false;
    }

    /**
     * Only variable id 34 is accepted. A non-null value of another type fails the cast with
     * ClassCastException, and any other id returns false without changing state.
     */
    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean variableSet = true;
        if(34 == variableId) {
            setViewModel((FollowupReminderViewModel) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        String titleValue = null;
        FollowupType selectedOptionGetValue = null;
        FollowupReminderViewModel viewModel = this.viewModel;
        boolean selectedOptionGetValueTomorrow = false;
        boolean selectedOptionGetValueNextWeek = false;
        boolean setReminderVisibility = false;
        ObservableField<FollowupType> selectedOption = null;
        ObservableBoolean setReminder = null;
        boolean viewModelGetCancelActionVisibility = false;
        boolean viewModelGetCancelActionVisibilityVisibility = false;
        ObservableBoolean cancelAction = null;
        ObservableBoolean tomorrowReminder = null;
        ObservableField<String> reminderTitle = null;
        boolean selectedOptionGetValueCustom = false;
        boolean selectedOptionValueDayAfter = false;

        // Snapshot and clear under the lock, so changes that arrive during this pass set fresh
        // bits for the next one instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean tomorrowReminderGetVisibility = false;
        // 0x7f covers every defined bit. All observable reads happen inside this block, and the
        // view writes follow it.
        if((dirtyFlags & 0x7fL) != 0) {

            // Example: a title change sets only 0x1. 0x1 & 0x61 is nonzero, so this block and the
            // customReminderTitle setText run, while the other four masks give zero.
            if((dirtyFlags & 0x61L) != 0) {
                if(viewModel != null) {
                    reminderTitle = viewModel.getCustomReminderTitle();
                }
                // Registration runs even when reminderTitle is null, so slot 0 always reflects the
                // current view model's field rather than an old one.
                updateRegistration(0, reminderTitle);

                if(reminderTitle != null) {
                    titleValue = reminderTitle.get();
                }
            }
            if((dirtyFlags & 0x62L) != 0) {
                if(viewModel != null) {
                    tomorrowReminder = viewModel.isReminderSet();
                }
                updateRegistration(1, tomorrowReminder);

                if(tomorrowReminder != null) {
                    tomorrowReminderGetVisibility = tomorrowReminder.get();
                }
            }
            if((dirtyFlags & 0x64L) != 0) {
                if(viewModel != null) {
                    selectedOption = viewModel.getSelectedOption();
                }
                updateRegistration(2, selectedOption);

                if(selectedOption != null) {
                    selectedOptionGetValue = selectedOption.get();
                }
                // With no view model or a null selection, every comparison is false, so all four
                // check marks and both custom rows are hidden.
                selectedOptionGetValueCustom = (selectedOptionGetValue) == (FollowupType.CUSTOM);
                selectedOptionGetValueNextWeek = (selectedOptionGetValue) == (FollowupType.NEXT_WEEK);
                selectedOptionValueDayAfter = (selectedOptionGetValue) == (FollowupType.DAY_AFTER_TOMORROW);
                selectedOptionGetValueTomorrow = (selectedOptionGetValue) == (FollowupType.TOMORROW);
            }
            if((dirtyFlags & 0x68L) != 0) {
                if(viewModel != null) {
                    setReminder = viewModel.isReminderSet();
                }
                updateRegistration(3, setReminder);

                if(setReminder != null) {
                    setReminderVisibility = setReminder.get();
                }
            }
            if((dirtyFlags & 0x70L) != 0) {
                if(viewModel != null) {
                    cancelAction = viewModel.isLoading();
                }
                updateRegistration(4, cancelAction);

                if(cancelAction != null) {
                    viewModelGetCancelActionVisibility = cancelAction.get();
                }
                // The negation gives optionsContainer the opposite visibility of loadingShimmer,
                // so exactly one of the two is shown.
                viewModelGetCancelActionVisibilityVisibility = !viewModelGetCancelActionVisibility;
            }
        }
        // View writes reuse the same masks as the reads above. Each view is touched only when its
        // source value was recomputed in this pass.
        if((dirtyFlags & 0x64L) != 0) {
            ViewBindingAdaptersKt.setVisibleOrGone(this.customReminderContainer, selectedOptionGetValueCustom);
            ViewBindingAdaptersKt.setVisibleOrGone(this.customReminderDivider, selectedOptionGetValueCustom);
            ViewBindingAdaptersKt.setVisibleOrGone(this.customReminderCheck, selectedOptionGetValueCustom);
            ViewBindingAdaptersKt.setVisibleOrGone(this.dayAfterTomorrowCheck, selectedOptionValueDayAfter);
            ViewBindingAdaptersKt.setVisibleOrGone(this.nextWeekCheck, selectedOptionGetValueNextWeek);
            ViewBindingAdaptersKt.setVisibleOrGone(this.tomorrowCheck, selectedOptionGetValueTomorrow);
        }
        if((dirtyFlags & 0x61L) != 0) {
            TextViewBindingAdapter.setText(this.customReminderTitle, titleValue);
        }
        // Only invalidateAll and the initial -1 set 0x40, so the header string is loaded on a full
        // invalidation and not on view-model changes.
        if((dirtyFlags & 0x40L) != 0) {
            TextViewBindingAdapter.setText(this.headerText, this.headerText.getResources().getString(R.string.followup_reminder_dialog_header));
        }
        if((dirtyFlags & 0x68L) != 0) {
            ViewBindingAdaptersKt.setVisibleOrGone(this.removeReminderDivider, setReminderVisibility);
        }
        if((dirtyFlags & 0x70L) != 0) {
            ViewBindingAdaptersKt.setVisibleOrGone(this.loadingShimmer, viewModelGetCancelActionVisibility);
            ViewBindingAdaptersKt.setVisibleOrGone(this.optionsContainer, viewModelGetCancelActionVisibilityVisibility);
        }
        if((dirtyFlags & 0x62L) != 0) {
            ViewBindingAdaptersKt.setVisibleOrGone(this.removeReminderLayout, tomorrowReminderGetVisibility);
        }
    }

    public ReminderDialogBinding(DataBindingComponent bindingComponent, View root,
                                  Object[] bindings) {
        // The 5 is the number of observable slots used with updateRegistration (0 to 4). Every
        // bindings index here must agree with idToViewIndex and the layout's tagged views.
        // Included layouts at 17 to 20 are bound only when present.
        super(bindingComponent, root, 5
                , (Barrier) bindings[21]
                , (LinearLayout) bindings[6]
                , (View) bindings[8]
                , (TextView) bindings[7]
                , (bindings[18] != null) ? ReminderOptionItemBinding.bind((View) bindings[18])
                : null
                , (View) bindings[23]
                , (TextView) bindings[1]
                , (bindings[19] != null) ? ReminderOptionItemBinding.bind((View) bindings[19])
                : null
                , (View) bindings[24]
                , (bindings[20] != null) ? PickDateTimeItemBinding.bind((View) bindings[20])
                : null
                , (View) bindings[12]
                , (ShimmerFrameLayout) bindings[2]
                , (ConstraintLayout) bindings[4]
                , (LinearLayout) bindings[13]
                , (TextView) bindings[25]
                , (ImageView) bindings[5]
                , (ImageView) bindings[10]
                , (ImageView) bindings[11]
                , (ImageView) bindings[9]
                , (bindings[17] != null) ? ReminderOptionItemBinding.bind((View) bindings[17])
                : null
                , (View) bindings[22]
        );
        // Clear the binding tags left on these views now that they are captured in fields.
        this.customReminderContainer.setTag(null);
        this.customReminderDivider.setTag(null);
        this.customReminderTitle.setTag(null);
        this.headerText.setTag(null);
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView14 = (bindings[14] != null)
                ? SkeletonRowBinding.bind((View) bindings[14])
                : null;
        this.mboundView15 = (bindings[15] != null)
                ? SkeletonRowBinding.bind((View) bindings[15])
                : null;
        this.mboundView16 = (bindings[16] != null)
                ? SkeletonRowBinding.bind((View) bindings[16])
                : null;
        this.removeReminderDivider.setTag(null);
        this.loadingShimmer.setTag(null);
        this.optionsContainer.setTag(null);
        this.removeReminderLayout.setTag(null);
        this.customReminderCheck.setTag(null);
        this.dayAfterTomorrowCheck.setTag(null);
        this.nextWeekCheck.setTag(null);
        this.tomorrowCheck.setTag(null);
        setRootTag(root);
        // Called last, after every view field is assigned, so the first executeBindings pass has
        // all of its targets and binds everything.
        invalidateAll();
    }
}
