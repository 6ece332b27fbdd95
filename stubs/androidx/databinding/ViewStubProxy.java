// Stand-in for ViewStubProxy (androidx.databinding:databinding-runtime, an AAR): called members only, on the framework classes.
package androidx.databinding;

import android.view.View;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Stand-in for androidx.databinding's ViewStubProxy (in databinding-runtime, an AAR): stands for a
 * ViewStub in a binding until it is inflated, then for the inflated view and its binding (if the
 * stub's layout is a binding layout).
 */
public class ViewStubProxy {
    private ViewStub viewStub;
    private ViewDataBinding viewDataBinding;
    private View root;
    private ViewStub.OnInflateListener onInflateListener;
    private ViewDataBinding containingBinding;

    private final ViewStub.OnInflateListener proxyListener = new ViewStub.OnInflateListener() {
        @Override
        public void onInflate(ViewStub stub, View inflated) {
            root = inflated;
            DataBindingComponent component = containingBinding != null ? containingBinding.mBindingComponent : null;
            viewDataBinding = inflated.getTag() instanceof String
                    ? DataBindingUtil.bind(component, inflated, stub.getLayoutResource())
                    : null;
            viewStub = null;
            if (onInflateListener != null) {
                onInflateListener.onInflate(stub, inflated);
                onInflateListener = null;
            }
        }
    };

    public ViewStubProxy(@NonNull ViewStub viewStub) {
        this.viewStub = viewStub;
        viewStub.setOnInflateListener(proxyListener);
    }

    public void setContainingBinding(@NonNull ViewDataBinding containingBinding) {
        this.containingBinding = containingBinding;
    }

    public boolean isInflated() {
        return root != null;
    }

    /** The inflated view, once inflated. */
    public View getRoot() {
        return root;
    }

    @Nullable
    public ViewDataBinding getBinding() {
        return viewDataBinding;
    }

    /** The ViewStub, until it is inflated. */
    @Nullable
    public ViewStub getViewStub() {
        return viewStub;
    }

    public void setOnInflateListener(@Nullable ViewStub.OnInflateListener listener) {
        if (viewStub != null) {
            onInflateListener = listener;
        }
    }
}
