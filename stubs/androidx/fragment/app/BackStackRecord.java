// Stand-in for BackStackRecord (androidx.fragment:fragment, an AAR): called members only, on the framework classes.
package androidx.fragment.app;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for androidx.fragment's BackStackRecord (an AAR): the FragmentTransaction the manager
 * hands out; it runs its steps, and undoes them when popped from the back stack. A record made
 * for a queued popBackStack call runs that pop instead.
 */
final class BackStackRecord extends FragmentTransaction {
    private final FragmentManager manager;
    private final Runnable popAction;
    private boolean committed;

    BackStackRecord(FragmentManager manager) {
        this(manager, null);
    }

    BackStackRecord(FragmentManager manager, Runnable popAction) {
        this.manager = manager;
        this.popAction = popAction;
    }

    @Override
    public int commit() {
        markCommitted();
        manager.enqueue(this);
        // Always 0, unlike AndroidX, which returns the back stack entry id when addToBackStack was
        // called and a negative number otherwise.
        return 0;
    }

    @Override
    public int commitAllowingStateLoss() {
        return commit();
    }

    @Override
    public void commitNow() {
        if (addToBackStack) {
            throw new IllegalStateException("This transaction is already being added to the back stack");
        }
        markCommitted();
        manager.runNow(this);
    }

    private void markCommitted() {
        if (committed) {
            throw new IllegalStateException("commit already called");
        }
        committed = true;
    }

    List<Fragment> fragments() {
        List<Fragment> result = new ArrayList<>();
        for (Op op : ops) {
            result.add(op.fragment);
            result.addAll(op.replaced);
        }
        return result;
    }

    void run() {
        if (popAction != null) {
            popAction.run();
            return;
        }
        for (Op op : ops) {
            switch (op.command) {
                case OP_ADD:
                    place(op);
                    break;
                case OP_REPLACE:
                    for (Fragment old : manager.addedIn(op.containerId)) {
                        if (old != op.fragment) {
                            op.replaced.add(old);
                            manager.removeFragment(old, addToBackStack);
                        }
                    }
                    place(op);
                    break;
                // Every command other than add and replace is run as a removal here, and undo
                // below adds the fragment back; AndroidX gives hide, show, detach and attach steps
                // of their own.
                default:
                    manager.removeFragment(op.fragment, addToBackStack);
                    break;
            }
        }
        if (addToBackStack) {
            manager.pushBackStack(this);
        }
    }

    private void place(Op op) {
        op.fragment.containerId = op.containerId;
        if (op.tag != null) {
            op.fragment.tag = op.tag;
        }
        manager.addFragment(op.fragment);
    }

    /** Reverses the steps, last first: added fragments go, removed and replaced ones come back. */
    void undo() {
        for (int i = ops.size() - 1; i >= 0; i--) {
            Op op = ops.get(i);
            switch (op.command) {
                case OP_ADD:
                    manager.removeFragment(op.fragment, false);
                    break;
                case OP_REPLACE:
                    manager.removeFragment(op.fragment, false);
                    for (Fragment old : op.replaced) {
                        manager.addFragment(old);
                    }
                    break;
                default:
                    manager.addFragment(op.fragment);
                    break;
            }
        }
    }
}
