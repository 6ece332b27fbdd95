/*
 * Data binding for the signature designer nudge dialog layout. Its fields expose the preview,
 * overlay and close images, the title and message texts, the action button, and two containers.
 * Inflation goes through ViewDataBinding.inflateInternal, which builds the concrete binding for
 * this layout. The three-argument inflate uses the default binding component.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import email.titan.app.R;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

public abstract class SignatureDesignerNudgeBinding extends ViewDataBinding {
   public final ImageView closeImage;
   public final TextView messageText;
   public final MaterialButton nudgeButton;
   public final ConstraintLayout controlsContainer;
   public final ImageView overlayImage;
   public final ConstraintLayout previewContainer;
   public final ImageView previewImage;
   public final TextView titleText;

   /**
    * Each view argument is stored in the field with the matching name, and bindingComponent, root
    * and localFieldCount pass straight to ViewDataBinding.
    */
   public SignatureDesignerNudgeBinding(Object bindingComponent, View root, int localFieldCount, ImageView previewImage, ConstraintLayout previewContainer, ImageView overlayImage, ConstraintLayout controlsContainer, MaterialButton nudgeButton, TextView titleText, TextView messageText, ImageView closeImage) {
      super(bindingComponent, root, localFieldCount);
      this.previewImage = previewImage;
      this.previewContainer = previewContainer;
      this.overlayImage = overlayImage;
      this.controlsContainer = controlsContainer;
      this.nudgeButton = nudgeButton;
      this.titleText = titleText;
      this.messageText = messageText;
      this.closeImage = closeImage;
   }

   public static SignatureDesignerNudgeBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
      return inflate(inflater, container, attachToParent, DataBindingUtil.getDefaultComponent());
   }

   @Deprecated
   public static SignatureDesignerNudgeBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attachToParent, Object dataBindingComponent) {
      // The cast depends on inflateInternal returning a binding for this layout. With
      // attachToParent true, the root view is added to container.
      return (SignatureDesignerNudgeBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_signature_designer_nudge, container, attachToParent, dataBindingComponent);
   }
}
