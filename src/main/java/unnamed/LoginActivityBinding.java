/*
 * Abstract ViewDataBinding for the login screen. It holds final references to its sixteen views
 * and one LoginViewModel variable. The constructor receives every view once and stores it. A
 * concrete subclass implements setLoginPresenter and decides how that view model is applied.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.google.android.material.appbar.MaterialToolbar;

import to.go.bratanix.login.LoginViewModel;
import androidx.databinding.ViewDataBinding;

public abstract class LoginActivityBinding extends ViewDataBinding {
    public final TextView titleText;
    public final View divider;
    public final AppCompatEditText emailField;
    public final TextView passwordHint;
    public final LinearLayout formContainer;
    public final TextView errorText;
    public final Button submitButton;
    public final ImageView logoImage;
    public final FrameLayout progressContainer;
    public final Button secondaryButton;
    public final TextView helpText;
    public final TextView footerText;
    public final EditText extraField;
    public final ScrollView contentScroll;
    public final TextView statusText;
    public final MaterialToolbar toolbar;
    /**
     * The constructor does not set this field, so it stays null until assigned. Unlike the view
     * fields, it is not final.
     */
    public LoginViewModel loginPresenter;

    /**
     * The first three arguments go to ViewDataBinding. Each view argument is stored unchanged in
     * the field of the same name, and none is checked for null.
     */
    public LoginActivityBinding(Object bindingComponent, View root, int dataBindingLocalFieldCount,
                                   TextView titleText, View divider, AppCompatEditText emailField, TextView passwordHint,
                                   LinearLayout formContainer, TextView errorText, Button submitButton, ImageView logoImage,
                                   FrameLayout progressContainer, Button secondaryButton, TextView helpText, TextView footerText,
                                   EditText extraField, ScrollView contentScroll, TextView statusText, MaterialToolbar toolbar) {
        super(bindingComponent, root, dataBindingLocalFieldCount);
        this.titleText = titleText;
        this.divider = divider;
        this.emailField = emailField;
        this.passwordHint = passwordHint;
        this.formContainer = formContainer;
        this.errorText = errorText;
        this.submitButton = submitButton;
        this.logoImage = logoImage;
        this.progressContainer = progressContainer;
        this.secondaryButton = secondaryButton;
        this.helpText = helpText;
        this.footerText = footerText;
        this.extraField = extraField;
        this.contentScroll = contentScroll;
        this.statusText = statusText;
        this.toolbar = toolbar;
    }

    /**
     * Abstract here, so each concrete binding decides how a new LoginViewModel is stored and shown
     * in the views.
     */
    public abstract void setLoginPresenter(LoginViewModel loginPresenter);
}
