// Stand-in for DialogFragment (androidx.fragment:fragment, an AAR): called members only, on the framework classes.
package androidx.fragment.app;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Stand-in for androidx.fragment's DialogFragment (an AAR): a Fragment shown in a Dialog. show()
 * adds it with a transaction; the dialog from onCreateDialog gets the fragment's view as its
 * content, shows when the fragment starts, and dismissing either one removes the other.
 */
public class DialogFragment extends Fragment implements DialogInterface.OnCancelListener, DialogInterface.OnDismissListener {
    public static final int STYLE_NORMAL = 0;
    public static final int STYLE_NO_TITLE = 1;
    public static final int STYLE_NO_FRAME = 2;
    public static final int STYLE_NO_INPUT = 3;

    private int style = STYLE_NORMAL;
    private int theme;
    private boolean cancelable = true;
    private boolean showsDialog = true;
    private boolean dismissed;
    private boolean viewDestroyed;
    private boolean creatingDialog;
    private Dialog dialog;

    public DialogFragment() {
    }

    /** Chooses the dialog's style (one of the STYLE_ constants) and, if not 0, its theme. */
    public void setStyle(int style, int theme) {
        this.style = style;
        if (style == STYLE_NO_FRAME || style == STYLE_NO_INPUT) {
            this.theme = android.R.style.Theme_Panel;
        }
        if (theme != 0) {
            this.theme = theme;
        }
    }

    /** The theme the default dialog is made with. */
    public int getTheme() {
        return theme;
    }

    /** Whether back and touches outside cancel the dialog. */
    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        if (dialog != null) {
            dialog.setCancelable(cancelable);
        }
    }

    public boolean isCancelable() {
        return cancelable;
    }

    /** False to show the view in a container like a plain fragment. */
    public void setShowsDialog(boolean showsDialog) {
        this.showsDialog = showsDialog;
    }

    public boolean getShowsDialog() {
        return showsDialog;
    }

    /** The dialog while the fragment has one (from view creation to onDestroyView). */
    @Nullable
    public Dialog getDialog() {
        return dialog;
    }

    @NonNull
    public final Dialog requireDialog() {
        if (dialog == null) {
            throw new IllegalStateException("DialogFragment " + this + " does not have a Dialog.");
        }
        return dialog;
    }

    /** Adds this fragment to [manager] under [tag]; the dialog shows once the fragment starts. */
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        dismissed = false;
        manager.beginTransaction().add(this, tag).commit();
    }

    /** Closes the dialog and removes the fragment. */
    public void dismiss() {
        dismissInternal();
    }

    public void dismissAllowingStateLoss() {
        dismissInternal();
    }

    @NonNull
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new Dialog(requireContext(), getTheme());
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        if (!viewDestroyed) {
            dismissInternal();
        }
    }

    @NonNull
    @Override
    public LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        if (!showsDialog || creatingDialog) {
            return inflater;
        }
        if (dialog == null) {
            Dialog created;
            creatingDialog = true;
            try {
                created = onCreateDialog(savedInstanceState);
            } finally {
                creatingDialog = false;
            }
            switch (style) {
                case STYLE_NO_INPUT:
                    if (created.getWindow() != null) {
                        created.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                    created.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    break;
                case STYLE_NO_FRAME:
                case STYLE_NO_TITLE:
                    created.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    break;
                default:
                    break;
            }
            created.setCancelable(cancelable);
            created.setOnCancelListener(this);
            created.setOnDismissListener(this);
            dialog = created;
        }
        return inflater.cloneInContext(dialog.getContext());
    }

    @Override
    void performCreateView(@Nullable ViewGroup container) {
        viewDestroyed = false;
        super.performCreateView(container);
        if (dialog == null) {
            return;
        }
        View content = getView();
        if (content != null) {
            if (content.getParent() != null) {
                throw new IllegalStateException("DialogFragment can not be attached to a container view");
            }
            dialog.setContentView(content);
        }
        if (getActivity() != null) {
            dialog.setOwnerActivity(getActivity());
        }
    }

    /** Shows the dialog; code after super.onStart() in a subclass finds it shown (its buttons made). */
    @Override
    public void onStart() {
        super.onStart();
        if (dialog != null) {
            viewDestroyed = false;
            dialog.show();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (dialog != null) {
            dialog.hide();
        }
    }

    @Override
    void performDestroyView() {
        super.performDestroyView();
        if (dialog != null) {
            viewDestroyed = true;
            dialog.setOnDismissListener(null);
            dialog.dismiss();
            if (!dismissed) {
                onDismiss(dialog);
            }
            dialog = null;
        }
    }

    private void dismissInternal() {
        if (dismissed) {
            return;
        }
        dismissed = true;
        if (dialog != null) {
            dialog.setOnDismissListener(null);
            dialog.dismiss();
        }
        viewDestroyed = true;
        if (isAdded()) {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
