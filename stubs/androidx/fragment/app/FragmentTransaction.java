// Stand-in for FragmentTransaction (androidx.fragment:fragment, an AAR): called members only, on the framework classes.
package androidx.fragment.app;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

/**
 * Stand-in for androidx.fragment's FragmentTransaction (an AAR): a list of add / replace / remove
 * steps that the FragmentManager runs on commit and, for one added to the back stack, undoes on a
 * pop.
 */
public abstract class FragmentTransaction {
    static final int OP_ADD = 1;
    static final int OP_REPLACE = 2;
    static final int OP_REMOVE = 3;

    final ArrayList<Op> ops = new ArrayList<>();
    boolean addToBackStack;
    String name;

    FragmentTransaction() {
    }

    @NonNull
    public FragmentTransaction add(int containerViewId, @NonNull Fragment fragment) {
        return add(containerViewId, fragment, null);
    }

    @NonNull
    public FragmentTransaction add(@NonNull Fragment fragment, @Nullable String tag) {
        return add(0, fragment, tag);
    }

    @NonNull
    public FragmentTransaction add(int containerViewId, @NonNull Fragment fragment, @Nullable String tag) {
        ops.add(new Op(OP_ADD, fragment, containerViewId, tag));
        return this;
    }

    @NonNull
    public FragmentTransaction replace(int containerViewId, @NonNull Fragment fragment) {
        return replace(containerViewId, fragment, null);
    }

    /** Removes the fragments in [containerViewId] and adds [fragment] there. */
    @NonNull
    public FragmentTransaction replace(int containerViewId, @NonNull Fragment fragment, @Nullable String tag) {
        if (containerViewId == 0) {
            throw new IllegalArgumentException("Must use non-zero containerViewId");
        }
        ops.add(new Op(OP_REPLACE, fragment, containerViewId, tag));
        return this;
    }

    @NonNull
    public FragmentTransaction remove(@NonNull Fragment fragment) {
        ops.add(new Op(OP_REMOVE, fragment, fragment.containerId, fragment.tag));
        return this;
    }

    /** Keeps this transaction on the back stack under [name], so that a pop undoes it. */
    @NonNull
    public FragmentTransaction addToBackStack(@Nullable String name) {
        addToBackStack = true;
        this.name = name;
        return this;
    }

    /** Runs the transaction on the main thread soon after. */
    public abstract int commit();

    public abstract int commitAllowingStateLoss();

    /** Runs the transaction at once (it may not go on the back stack). */
    public abstract void commitNow();

    static final class Op {
        final int command;
        final Fragment fragment;
        final int containerId;
        final String tag;
        /** The fragments a REPLACE took out, put back when it is undone. */
        final ArrayList<Fragment> replaced = new ArrayList<>();

        Op(int command, Fragment fragment, int containerId, String tag) {
            this.command = command;
            this.fragment = fragment;
            this.containerId = containerId;
            this.tag = tag;
        }
    }
}
