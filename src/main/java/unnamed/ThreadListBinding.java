/*
 * Data binding for a thread list screen. It maps the inflated views and four included layouts,
 * watches observables on a ThreadListViewModel, and rebinds views when those observables change.
 * onFieldChange sets one bit per local field id in mDirtyFlags, while setViewModel and
 * invalidateAll set higher bits. executeBindings later snapshots and clears the flags, then
 * re-reads and re-registers only the observables whose bits are set. It derives visibility and
 * text from them, writes only the affected views, and finally runs the included bindings. Flag
 * updates are synchronized on this binding; view writes happen outside the lock.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import email.titan.app.R;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ThreadListBinding extends ThreadListBindingBase  {
    /**
     * Records which slots of the 21-entry binding array hold included layouts, grouped by the slot
     * of the view that contains them.
     */
    public static final ViewDataBinding.IncludedLayouts INCLUDES;
    /**
     * Maps views that are found by id rather than by binding tag to array slots 12 through 20.
     */
    public static final SparseIntArray sViewsWithIds;
    public final TextView titleView;
    public final ThreadsEmptyViewBinding threadsEmptyBinding;
    /**
     * Bits 0 to 13 follow the local field ids of onFieldChange, bit 15 (0x8000) marks a new view
     * model, and bit 16 (0x10000) marks a full invalidate. executeBindings ORs bits 17 to 26 into
     * its local copy only, as markers of which branch each value took.
     */
    public long mDirtyFlags;

    static {
        ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(21);
        INCLUDES = includedLayouts;
        // Slot 0, the root, hosts threads_empty_view in slot 8; slot 6 hosts three included
        // layouts in slots 9 to 11.
        includedLayouts.setIncludes(0, new String[]{"threads_empty_view"}, new int[]{8}, new int[]{R.layout.threads_empty_view});
        INCLUDES.setIncludes(6, new String[]{"threads_utility_layout", "auto_delete_message", "gmail_link_failed_banner"}, new int[]{9, 10, 11}, new int[]{R.layout.threads_utility_layout, R.layout.auto_delete_message, R.layout.gmail_link_failed_banner});
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.gmail_account_added_view, 12);
        sViewsWithIds.put(R.id.additional_mailboxes_nudge_view, 13);
        sViewsWithIds.put(R.id.top_banner_view, 14);
        sViewsWithIds.put(R.id.srl, 15);
        sViewsWithIds.put(R.id.threadList, 16);
        sViewsWithIds.put(R.id.compose_button, 17);
        sViewsWithIds.put(R.id.snackbar, 18);
        sViewsWithIds.put(R.id.banner_container, 19);
        sViewsWithIds.put(R.id.bottom_neo_site_banner, 20);
    }

    public ThreadListBinding(DataBindingComponent bindingComponent, View view) {
        // mapBindings walks the view tree once and fills a 21-slot array, which the next
        // constructor casts into typed fields.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 21, INCLUDES, sViewsWithIds));
    }

    public ThreadListBinding(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        // The 14 is the local field count, matching ids 0 to 13 in onFieldChange. Each array index
        // cast here must match the slots set up in the static block, or the casts fail.
        super(bindingComponent, view, 14, (ComposeView) objArr[13], (ComposeView) objArr[19], (ComposeView) objArr[20], (ExtendedFloatingActionButton) objArr[17], (TextView) objArr[7], (GmailLinkFailedBannerBinding) objArr[11], (ComposeView) objArr[12], (AutoDeleteMessageBinding) objArr[10], (CoordinatorLayout) objArr[18], (SwipeRefreshLayout) objArr[15], (ConstraintLayout) objArr[6], (RecyclerView) objArr[16], (ThreadsUtilityLayoutBinding) objArr[9], (ConstraintLayout) objArr[0], (MaterialToolbar) objArr[1], (LinearLayout) objArr[4], (TextView) objArr[3], (ConstraintLayout) objArr[2], (ComposeView) objArr[14]);
        // A value of -1 sets every bit, but invalidateAll at the end of this constructor replaces
        // it with the single full-invalidate bit.
        this.mDirtyFlags = -1;
        // Tags on the bound views are cleared once the views have been mapped.
        this.emptyFolderFailedTextView.setTag(null);
        // Each included binding is linked to this binding as its container before the first bind.
        setContainedBinding(this.threadsUtilityBinding);
        ThreadsEmptyViewBinding threadsEmptyViewBinding = (ThreadsEmptyViewBinding) objArr[8];
        this.threadsEmptyBinding = threadsEmptyViewBinding;
        setContainedBinding(threadsEmptyViewBinding);
        TextView textView = (TextView) objArr[5];
        this.titleView = textView;
        textView.setTag(null);
        setContainedBinding(this.gmailLinkFailedBinding);
        this.rootConstraintLayout.setTag(null);
        setContainedBinding(this.autoDeleteBinding);
        this.contentLayout.setTag(null);
        this.toolbar.setTag(null);
        this.threadsContainer.setTag(null);
        this.folderLabelView.setTag(null);
        this.folderHintView.setTag(null);
        setRootTag(view);
        // Schedules the first full bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than ORing drops any pending bits. The single bit 0x10000 is enough
            // because every mask below 0x20000 in executeBindings includes it.
            this.mDirtyFlags = 65536;
        }
        // The included bindings are invalidated too, so a full rebind also reaches their views.
        this.threadsEmptyBinding.invalidateAll();
        this.autoDeleteBinding.invalidateAll();
        this.gmailLinkFailedBinding.invalidateAll();
        this.threadsUtilityBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Only this binding's own flags are read under the lock. The included bindings are asked
        // afterwards, and any one of them with pending work makes the answer true.
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.threadsEmptyBinding.hasPendingBindings()) {
            return true;
        }
        if (this.autoDeleteBinding.hasPendingBindings()) {
            return true;
        }
        if (this.gmailLinkFailedBinding.hasPendingBindings()) {
            return true;
        }
        return this.threadsUtilityBinding.hasPendingBindings();
    }

    public void setViewLifecycleOwner(LifecycleOwner viewLifecycleOwner) {
        // Stored without setting a dirty bit or requesting a rebind; executeBindings never reads
        // this field.
        this.viewLifecycleOwner = viewLifecycleOwner;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner uiLifecycleOwner) {
        // Passing the owner down lets the included bindings observe LiveData under the same
        // lifecycle.
        super.setLifecycleOwner(uiLifecycleOwner);
        this.threadsEmptyBinding.setLifecycleOwner(uiLifecycleOwner);
        this.autoDeleteBinding.setLifecycleOwner(uiLifecycleOwner);
        this.gmailLinkFailedBinding.setLifecycleOwner(uiLifecycleOwner);
        this.threadsUtilityBinding.setLifecycleOwner(uiLifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id that was given to updateRegistration for the observable; an
        // unknown id reports no change.
        switch (localFieldId) {
            case 0:
                return onChangeStringField0((ObservableField) object, fieldId);
            case 1:
                return onChangeBooleanField1((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeBooleanField2((ObservableBoolean) object, fieldId);
            case 3:
                return onChangeBooleanField3((ObservableBoolean) object, fieldId);
            case 4:
                return onChangeBooleanField4((ObservableBoolean) object, fieldId);
            case 5:
                return onChangeObservableField5((GmailLinkFailedBannerBinding) object, fieldId);
            case 6:
                return onChangeBooleanField6((ObservableBoolean) object, fieldId);
            case 7:
                return onChangeLiveDataField7((androidx.lifecycle.LiveData) object, fieldId);
            case 8:
                return onChangeStringField8((ObservableField) object, fieldId);
            case 9:
                return onChangeObservableField9((AutoDeleteMessageBinding) object, fieldId);
            case 10:
                return onChangeBooleanField10((ObservableBoolean) object, fieldId);
            case 11:
                return onChangeBooleanField11((ObservableBoolean) object, fieldId);
            case 12:
                return onChangeStringField12((ObservableField) object, fieldId);
            case 13:
                return onChangeObservableField13((ThreadsUtilityLayoutBinding) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * fieldId 0 is the whole-object change id; a change to any other single property is ignored
     * and returns false. On a match, bit 1 << localFieldId is set, which is 1 for field 0.
     * Returning true lets the framework schedule a rebind.
     */
    public final boolean onChangeStringField0(ObservableField<String> observableField, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    public final boolean onChangeBooleanField1(ObservableBoolean observableField, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    private boolean onChangeBooleanField2(ObservableBoolean observableField, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    private boolean onChangeBooleanField3(ObservableBoolean observableField, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        return true;
    }

    private boolean onChangeBooleanField4(ObservableBoolean observableField, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        return true;
    }

    /**
     * Bit 32, for the included banner binding, appears in no mask of executeBindings. So it only
     * keeps hasPendingBindings true until the next bind clears the flags. Bits 512 and 8192, for
     * the other two included bindings, behave the same way.
     */
    public final boolean onChangeObservableField5(GmailLinkFailedBannerBinding observableField, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 32;
        }
        return true;
    }

    private boolean onChangeBooleanField6(ObservableBoolean observableField, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 64;
        }
        return true;
    }

    /**
     * LiveData changes arrive through the same path; bit 128 drives the filter text through mask
     * 0x18080.
     */
    private boolean onChangeLiveDataField7(androidx.lifecycle.LiveData<ThreadSieve> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 128;
        }
        return true;
    }

    public final boolean onChangeStringField8(ObservableField<String> observableField, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 256;
        }
        return true;
    }

    public final boolean onChangeObservableField9(AutoDeleteMessageBinding observableField, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 512;
        }
        return true;
    }

    public final boolean onChangeBooleanField10(ObservableBoolean observableField, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1024;
        }
        return true;
    }

    public final boolean onChangeBooleanField11(ObservableBoolean observableField, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2048;
        }
        return true;
    }

    private boolean onChangeStringField12(ObservableField<String> observableField, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4096;
        }
        return true;
    }

    public final boolean onChangeObservableField13(ThreadsUtilityLayoutBinding observableField, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 8192;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 25 goes to setViewLifecycleOwner and id 34 to setViewModel. Any other id returns
        // false, telling the caller the variable is not part of this layout.
        if (25 == variableId) {
            setViewLifecycleOwner((LifecycleOwner) variable);
        } else if (34 != variableId) {
            return false;
        } else {
            setViewModel((ThreadListViewModel) variable);
        }
        return true;
    }

    @Override
    public void setViewModel(ThreadListViewModel threadListViewModel) {
        this.viewModel = threadListViewModel;
        synchronized (this) {
            // Bit 0x8000 is in every field mask, so a new model rebinds every model-driven view
            // and re-registers each observable it reads.
            this.mDirtyFlags |= 32768;
        }
        // 34 is the same id that setVariable routes here, so listeners on this binding's view
        // model property are notified.
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    // Each dirty flag bit marks a changed observable; only the affected views are rebound.
    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Snapshotting and clearing under the lock means a change that lands mid-pass sets a fresh
        // bit and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ThreadListViewModel threadListViewModel = this.viewModel;
        String emptyFolderFailedText;
        int threadsUtilityVisibility;
        boolean cannotDelete;
        boolean hasSelection;
        Drawable navigationIcon;
        boolean selectAll;
        ThreadFilter filter;
        String emptyFolderText;
        boolean emptyFolderLoading;
        String folderLabel;
        boolean hasFolderLabel;
        ObservableBoolean hasSelectionObservable;
        boolean noSelection;
        // 0x19ddf covers every observable bit except 5, 9 and 13 (the included bindings), plus
        // bits 15 and 16. When none of these is set, every derived value keeps the default from
        // the else branch.
        if ((0x19ddfL & dirtyFlags) != 0L) {
            if ((dirtyFlags & 0x18001L) != 0L) {
                ObservableField<String> emptyFolderFailedTextValue = threadListViewModel != null ? threadListViewModel.getEmptyFolderFailedText() : null;
                // updateRegistration moves the id-0 subscription to the current observable, so a
                // later change to it comes back through onFieldChange with id 0.
                updateRegistration(0, emptyFolderFailedTextValue);
                emptyFolderFailedText = emptyFolderFailedTextValue != null ? emptyFolderFailedTextValue.get() : null;
            } else {
                emptyFolderFailedText = null;
            }
            long pinnedDirty = dirtyFlags & 0x18002L;
            if (pinnedDirty != 0L) {
                ObservableBoolean pinnedVisible = threadListViewModel != null ? threadListViewModel.getPinnedVisible() : null;
                updateRegistration(1, pinnedVisible);
                boolean pinned = pinnedVisible != null ? pinnedVisible.get() : false;
                if (pinnedDirty != 0L) {
                    dirtyFlags = pinned ? dirtyFlags | 262144L : dirtyFlags | 131072L;
                }
                // When pinned is true the utility layout root gets VISIBLE; when false it gets
                // GONE.
                threadsUtilityVisibility = !pinned ? View.GONE : View.VISIBLE;
            } else {
                threadsUtilityVisibility = 0;
            }
            // Mask 0x18818 groups canDelete (bit 3), hasSelection (bit 4) and emptyFolderFlag (bit
            // 11), because all three feed the threads container visibility.
            long canDeleteDirty = dirtyFlags & 0x18818L;
            if (canDeleteDirty != 0L) {
                ObservableBoolean canDelete = threadListViewModel != null ? threadListViewModel.getCanDelete() : null;
                updateRegistration(3, canDelete);
                cannotDelete = !(canDelete != null ? canDelete.get() : false);
                if (canDeleteDirty != 0L) {
                    // 0x1000000 means delete is not allowed, and it triggers the hasSelection
                    // re-read further down.
                    dirtyFlags = cannotDelete ? dirtyFlags | 0x1000000L : dirtyFlags | 0x800000L;
                }
            } else {
                cannotDelete = false;
            }
            long selectionDirty = dirtyFlags & 0x18010L;
            if (selectionDirty != 0L) {
                hasSelectionObservable = threadListViewModel != null ? threadListViewModel.getHasSelection() : null;
                updateRegistration(4, hasSelectionObservable);
                hasSelection = hasSelectionObservable != null ? hasSelectionObservable.get() : false;
                if (selectionDirty != 0L) {
                    dirtyFlags = hasSelection ? dirtyFlags | 0x400000L : dirtyFlags | 0x200000L;
                }
                if (hasSelection) {
                    // The toolbar shows a close icon while threads are selected and the hamburger
                    // icon otherwise; the folder label is hidden during selection.
                    navigationIcon = ContextCompat.getDrawable(this.toolbar.getContext(), R.drawable.close_title);
                } else {
                    navigationIcon = ContextCompat.getDrawable(this.toolbar.getContext(), R.drawable.hamburger_title);
                }
                noSelection = !hasSelection;
            } else {
                navigationIcon = null;
                hasSelectionObservable = null;
                noSelection = false;
                hasSelection = false;
            }
            // Mask 0x18044 covers both canEmpty (bit 2) and selectAll (bit 6), so a change to
            // either one re-evaluates the pair.
            long selectAllDirty = dirtyFlags & 0x18044L;
            if (selectAllDirty != 0L) {
                ObservableBoolean selectAllFlag = threadListViewModel != null ? threadListViewModel.getSelectAllFlag() : null;
                updateRegistration(6, selectAllFlag);
                selectAll = selectAllFlag != null ? selectAllFlag.get() : false;
                if (selectAllDirty != 0L) {
                    // 0x100000 marks selectAll as true, which is the only case in which canEmpty
                    // is read below.
                    dirtyFlags = selectAll ? dirtyFlags | 0x100000L : dirtyFlags | 0x80000L;
                }
            } else {
                selectAll = false;
            }
            if ((dirtyFlags & 0x18080L) != 0L) {
                androidx.lifecycle.LiveData<ThreadSieve> threadSieveLive = threadListViewModel != null ? threadListViewModel.getThreadSieveLive() : null;
                updateLiveDataRegistration(7, threadSieveLive);
                // A null LiveData or an unset value leaves the filter null, and that null is still
                // passed to setStatusText.
                ThreadSieve threadSieve = threadSieveLive != null ? threadSieveLive.getValue() : null;
                if (threadSieve != null) {
                    filter = threadSieve.getFilter();
                } else {
                    filter = null;
                }
            } else {
                filter = null;
            }
            if ((dirtyFlags & 0x18100L) != 0L) {
                ObservableField<String> emptyFolderTextValue = threadListViewModel != null ? threadListViewModel.getEmptyFolderText() : null;
                updateRegistration(8, emptyFolderTextValue);
                if (emptyFolderTextValue != null) {
                    emptyFolderText = emptyFolderTextValue.get();
                } else {
                    emptyFolderText = null;
                }
            } else {
                emptyFolderText = null;
            }
            if ((dirtyFlags & 0x18400L) != 0L) {
                ObservableBoolean emptyFolderLoadingValue = threadListViewModel != null ? threadListViewModel.getEmptyFolderLoading() : null;
                updateRegistration(10, emptyFolderLoadingValue);
                emptyFolderLoading = emptyFolderLoadingValue != null ? emptyFolderLoadingValue.get() : false;
            } else {
                emptyFolderLoading = false;
            }
            if ((dirtyFlags & 0x19000L) != 0L) {
                ObservableField<String> folderLabelValue = threadListViewModel != null ? threadListViewModel.getFolderLabel() : null;
                updateRegistration(12, folderLabelValue);
                folderLabel = folderLabelValue != null ? folderLabelValue.get() : null;
                // hasFolderLabel checks only for null, so an empty label string still counts as
                // present.
                hasFolderLabel = folderLabel != null;
            } else {
                folderLabel = null;
                hasFolderLabel = false;
            }
        } else {
            // These defaults are never written to views, because each view write below is guarded
            // by a mask contained in 0x19ddf.
            filter = null;
            emptyFolderFailedText = null;
            emptyFolderText = null;
            navigationIcon = null;
            hasSelectionObservable = null;
            folderLabel = null;
            selectAll = false;
            threadsUtilityVisibility = 0;
            noSelection = false;
            cannotDelete = false;
            emptyFolderLoading = false;
            hasFolderLabel = false;
            hasSelection = false;
        }
        boolean canEmpty;
        // canEmpty is read only when selectAll was true, so the two values form a short-circuit
        // AND. For example, selectAll true and canEmpty true set 0x100000, canEmpty reads true,
        // and the failed-text view is shown. With selectAll false, 0x80000 is set instead, and
        // canEmpty stays false without being read.
        if ((dirtyFlags & 0x100000L) != 0L) {
            ObservableBoolean canEmptyValue = threadListViewModel != null ? threadListViewModel.getCanEmpty() : null;
            updateRegistration(2, canEmptyValue);
            canEmpty = canEmptyValue != null ? canEmptyValue.get() : false;
        } else {
            canEmpty = false;
        }
        // For example, if only canDelete (bit 3) changed, the selection block was skipped and
        // noSelection defaulted to false. This re-read fetches the real value before it feeds the
        // container decision.
        if ((dirtyFlags & 0x1000000L) != 0L) {
            if (threadListViewModel != null) {
                hasSelectionObservable = threadListViewModel.getHasSelection();
            }
            updateRegistration(4, hasSelectionObservable);
            if (hasSelectionObservable != null) {
                hasSelection = hasSelectionObservable.get();
            }
            // Branch bits are recorded only when the selection mask was dirty on this pass.
            if ((dirtyFlags & 0x18010L) != 0L) {
                dirtyFlags = hasSelection ? dirtyFlags | 0x400000L : dirtyFlags | 0x200000L;
            }
            noSelection = !hasSelection;
        }
        if ((dirtyFlags & 0x18044L) == 0L || !selectAll) {
            canEmpty = false;
        }
        long deleteDirty = dirtyFlags & 0x18818L;
        boolean deletableWithoutSelection;
        if (deleteDirty != 0L) {
            // True only when delete is not allowed and nothing is selected.
            deletableWithoutSelection = cannotDelete ? noSelection : false;
            if (deleteDirty != 0L) {
                dirtyFlags = deletableWithoutSelection ? dirtyFlags | 0x4000000L : dirtyFlags | 0x2000000L;
            }
        } else {
            deletableWithoutSelection = false;
        }
        boolean showThreadsContainer;
        // emptyFolderFlag is read only in that case, so showThreadsContainer equals cannotDelete
        // AND noSelection AND NOT emptyFolderFlag. For example, canDelete false, no selection and
        // emptyFolderFlag false give true, and the container is shown. Any selection makes the
        // result false without reading the flag.
        if ((dirtyFlags & 0x4000000L) != 0L) {
            ObservableBoolean emptyFolderFlag = threadListViewModel != null ? threadListViewModel.getEmptyFolderFlag() : null;
            updateRegistration(11, emptyFolderFlag);
            showThreadsContainer = !(emptyFolderFlag != null ? emptyFolderFlag.get() : false);
        } else {
            showThreadsContainer = false;
        }
        long containerDirty = dirtyFlags & 0x18818L;
        if (containerDirty == 0L || !deletableWithoutSelection) {
            showThreadsContainer = false;
        }
        if ((dirtyFlags & 0x18001L) != 0L) {
            TextViewBindingAdapter.setText(this.emptyFolderFailedTextView, emptyFolderFailedText);
        }
        if ((dirtyFlags & 0x18044L) != 0L) {
            // The failed-text view becomes visible only when selectAll and canEmpty are both true.
            ViewBindingAdaptersKt.setVisibleOrGone(this.emptyFolderFailedTextView, canEmpty);
        }
        if ((dirtyFlags & 0x18002L) != 0L) {
            // Only a change to the pinned value, a new model or a full invalidate touches the
            // utility layout root.
            this.threadsUtilityBinding.getRoot().setVisibility(threadsUtilityVisibility);
        }
        if ((dirtyFlags & 0x18100L) != 0L) {
            this.threadsEmptyBinding.setEmptyText(emptyFolderText);
        }
        if ((0x18400L & dirtyFlags) != 0L) {
            this.threadsEmptyBinding.setEmptyLoading(emptyFolderLoading);
        }
        if ((0x18080L & dirtyFlags) != 0L) {
            ViewBindingAdaptersKt.setStatusText(this.titleView, filter);
        }
        // The banner and auto-delete included bindings receive the view model only when the model
        // changes or on a full invalidate.
        if ((0x18000L & dirtyFlags) != 0L) {
            this.gmailLinkFailedBinding.setViewModel(threadListViewModel);
            this.autoDeleteBinding.setViewModel(threadListViewModel);
        }
        if ((dirtyFlags & 0x18010L) != 0L) {
            this.toolbar.setNavigationIcon(navigationIcon);
            ViewBindingAdaptersKt.setVisibleOrGone(this.folderLabelView, noSelection);
        }
        if (containerDirty != 0L) {
            ViewBindingAdaptersKt.setVisibleOrGone(this.threadsContainer, showThreadsContainer);
        }
        if ((dirtyFlags & 0x19000L) != 0L) {
            TextViewBindingAdapter.setText(this.folderLabelView, folderLabel);
            // The hint view is shown exactly when a non-null folder label exists.
            ViewBindingAdaptersKt.setVisibleOrGone(this.folderHintView, hasFolderLabel);
        }
        // The included bindings run last, after their variables were set above, so they bind
        // against the current view model.
        executeBindingsOn(this.threadsEmptyBinding);
        executeBindingsOn(this.autoDeleteBinding);
        executeBindingsOn(this.gmailLinkFailedBinding);
        executeBindingsOn(this.threadsUtilityBinding);
    }
}
