// Stand-in for DataBindingComponent (androidx.databinding:databinding-runtime, an AAR): called members only, on the framework classes.
package androidx.databinding;

/**
 * Stand-in for androidx.databinding's DataBindingComponent (in databinding-runtime, an AAR; the
 * data-binding compiler normally fills it with getters of instance binding adapters). The app's
 * binding adapters are all static, so it has no members.
 */
public interface DataBindingComponent {
}
