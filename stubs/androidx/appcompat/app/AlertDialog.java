// Stand-in for AlertDialog (androidx.appcompat:appcompat, an AAR): called members only, on the framework classes.
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Stand-in for androidx.appcompat's AlertDialog (an AAR): the framework AlertDialog, with a
 * Builder that sets title, message, custom view, buttons and item lists on it. A list (from
 * setAdapter or setMultiChoiceItems) is a ListView shown as the dialog's content; picking an
 * adapter item calls the listener and dismisses the dialog, as the framework's lists do.
 */
public class AlertDialog extends android.app.AlertDialog {
    private ListView listView;

    protected AlertDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /** The list of items, when the dialog was built with one. */
    @Override
    public ListView getListView() {
        return listView != null ? listView : super.getListView();
    }

    /** Builds an AlertDialog. */
    public static class Builder {
        private final Context context;
        private final int themeResId;
        private CharSequence title;
        private CharSequence message;
        private View view;
        private int viewLayoutResId;
        private final CharSequence[] buttonTexts = new CharSequence[3];
        private final DialogInterface.OnClickListener[] buttonListeners = new DialogInterface.OnClickListener[3];
        private boolean cancelable = true;
        private ListAdapter adapter;
        private DialogInterface.OnClickListener adapterListener;
        private CharSequence[] multiChoiceItems;
        private boolean[] checkedItems;
        private DialogInterface.OnMultiChoiceClickListener multiChoiceListener;

        public Builder(@NonNull Context context) {
            this(context, 0);
        }

        public Builder(@NonNull Context context, int themeResId) {
            this.context = context;
            this.themeResId = themeResId;
        }

        @NonNull
        public Context getContext() {
            return context;
        }

        public Builder setTitle(int titleId) {
            return setTitle(context.getText(titleId));
        }

        public Builder setTitle(@Nullable CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(int messageId) {
            return setMessage(context.getText(messageId));
        }

        public Builder setMessage(@Nullable CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setView(@Nullable View view) {
            this.view = view;
            this.viewLayoutResId = 0;
            return this;
        }

        public Builder setView(int layoutResId) {
            this.view = null;
            this.viewLayoutResId = layoutResId;
            return this;
        }

        public Builder setPositiveButton(int textId, @Nullable DialogInterface.OnClickListener listener) {
            return setPositiveButton(context.getText(textId), listener);
        }

        public Builder setPositiveButton(@Nullable CharSequence text, @Nullable DialogInterface.OnClickListener listener) {
            return button(0, text, listener);
        }

        public Builder setNegativeButton(int textId, @Nullable DialogInterface.OnClickListener listener) {
            return setNegativeButton(context.getText(textId), listener);
        }

        public Builder setNegativeButton(@Nullable CharSequence text, @Nullable DialogInterface.OnClickListener listener) {
            return button(1, text, listener);
        }

        public Builder setNeutralButton(int textId, @Nullable DialogInterface.OnClickListener listener) {
            return setNeutralButton(context.getText(textId), listener);
        }

        public Builder setNeutralButton(@Nullable CharSequence text, @Nullable DialogInterface.OnClickListener listener) {
            return button(2, text, listener);
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /** Shows the adapter's rows; a tap calls [listener] with the row and closes the dialog. */
        public Builder setAdapter(@Nullable ListAdapter adapter, @Nullable DialogInterface.OnClickListener listener) {
            this.adapter = adapter;
            this.adapterListener = listener;
            return this;
        }

        /** Shows checkable rows; each tap toggles the row and calls [listener]. */
        public Builder setMultiChoiceItems(@Nullable CharSequence[] items, @Nullable boolean[] checkedItems,
                                           @Nullable DialogInterface.OnMultiChoiceClickListener listener) {
            this.multiChoiceItems = items;
            this.checkedItems = checkedItems;
            this.multiChoiceListener = listener;
            return this;
        }

        private Builder button(int index, CharSequence text, DialogInterface.OnClickListener listener) {
            buttonTexts[index] = text;
            buttonListeners[index] = listener;
            return this;
        }

        @NonNull
        public AlertDialog create() {
            final AlertDialog dialog = new AlertDialog(context, themeResId);
            if (title != null) {
                dialog.setTitle(title);
            }
            if (message != null) {
                dialog.setMessage(message);
            }
            int[] which = {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL};
            for (int i = 0; i < 3; i++) {
                if (buttonTexts[i] != null) {
                    dialog.setButton(which[i], buttonTexts[i], buttonListeners[i]);
                }
            }
            // A list replaces any custom view and is shown together with any message, while
            // AppCompat shows the items only when no message is set and can show a custom view
            // beside them.
            if (adapter != null || multiChoiceItems != null) {
                dialog.listView = createList(dialog);
                dialog.setView(dialog.listView);
            } else if (view != null) {
                dialog.setView(view);
            } else if (viewLayoutResId != 0) {
                dialog.setView(LayoutInflater.from(dialog.getContext()).inflate(viewLayoutResId, null));
            }
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelable);
            return dialog;
        }

        /** Creates the dialog and shows it. */
        @NonNull
        public AlertDialog show() {
            AlertDialog dialog = create();
            dialog.show();
            return dialog;
        }

        private ListView createList(final AlertDialog dialog) {
            final ListView list = new ListView(dialog.getContext());
            if (multiChoiceItems != null) {
                list.setAdapter(new ArrayAdapter<>(dialog.getContext(), android.R.layout.simple_list_item_multiple_choice, multiChoiceItems));
                list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
                if (checkedItems != null) {
                    for (int i = 0; i < checkedItems.length; i++) {
                        list.setItemChecked(i, checkedItems[i]);
                    }
                }
                list.setOnItemClickListener((parent, row, position, id) -> {
                    boolean checked = list.isItemChecked(position);
                    if (checkedItems != null && position < checkedItems.length) {
                        checkedItems[position] = checked;
                    }
                    if (multiChoiceListener != null) {
                        multiChoiceListener.onClick(dialog, position, checked);
                    }
                });
            } else {
                list.setAdapter(adapter);
                list.setOnItemClickListener((parent, row, position, id) -> {
                    if (adapterListener != null) {
                        adapterListener.onClick(dialog, position);
                    }
                    dialog.dismiss();
                });
            }
            return list;
        }
    }
}
