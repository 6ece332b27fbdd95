/*
 * Abstract data-binding holder whose constructor keeps a title TextView, a FrameLayout container
 * and a MaterialToolbar from the inflated root, while a subclass implements setPresenter for an
 * AppAutoStartPresenter.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.material.appbar.MaterialToolbar;

import to.go.bratanix.appAutoStart.AppAutoStartPresenter;
import androidx.databinding.ViewDataBinding;

public abstract class AutoStartActivityBinding extends ViewDataBinding {
    public final TextView titleView;
    public final FrameLayout container;
    public final MaterialToolbar toolbar;
    /**
     * The constructor does not assign it, so it starts out null.
     */
    public AppAutoStartPresenter presenter;

    public AutoStartActivityBinding(Object bindingComponent, View root, final int localFieldCount, TextView titleView, FrameLayout container, MaterialToolbar toolbar) {
        super(bindingComponent, root, localFieldCount);
        this.titleView = titleView;
        this.container = container;
        this.toolbar = toolbar;
    }

    public abstract void setPresenter(AppAutoStartPresenter presenter);
}
