/*
 * View binding for a layout of three checkboxes under a ConstraintLayout root. inflate builds the
 * layout and hands it to bind, which finds each checkbox by ID and fails at once if any is
 * missing.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import email.titan.app.R;

public final class LabelPaywallContentBinding {
  public final ConstraintLayout rootView;

  public final CheckBox inProgressLabel;

  public final CheckBox leadsLabel;

  public final CheckBox urgentLabel;

  public LabelPaywallContentBinding(ConstraintLayout rootView,
      CheckBox inProgressLabel, CheckBox leadsLabel,
      CheckBox urgentLabel) {
    this.rootView = rootView;
    this.inProgressLabel = inProgressLabel;
    this.leadsLabel = leadsLabel;
    this.urgentLabel = urgentLabel;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static LabelPaywallContentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates the view detached and adds it afterwards, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.label_paywall_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LabelPaywallContentBinding bind(View rootView) {
    int id;
    // Each lookup sets id before searching, so breaking out leaves id naming the first missing
    // view; only a complete set of views reaches the return.
    missingId: {
      id = R.id.in_progress_label;
      CheckBox inProgressLabel = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (inProgressLabel == null) {
        break missingId;
      }

      id = R.id.leads_label;
      CheckBox leadsLabel = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (leadsLabel == null) {
        break missingId;
      }

      id = R.id.urgent_label;
      CheckBox urgentLabel = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (urgentLabel == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a root of any other type throws
      // ClassCastException.
      return new LabelPaywallContentBinding((ConstraintLayout) rootView, inProgressLabel, leadsLabel,
          urgentLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
