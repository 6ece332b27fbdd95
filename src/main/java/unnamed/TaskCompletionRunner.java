/*
 * Runnable that settles a tza task for its hld owner. If task.o() is true, it calls v() on
 * hld.c(owner). Otherwise it computes hld.b(owner).a(task) and passes the result to u(), or any
 * Exception to t().
 */
package unnamed;

public final class TaskCompletionRunner implements Runnable {
    public final hld owner;
    public final tza task;

    public TaskCompletionRunner(hld owner, tza task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public final void run() {
        if (task.o()) {
            hld.c(owner).v();
            return;
        }
        Object result;
        try {
            result = hld.b(owner).a(task);
        } catch (vj9 e) {
            // A vj9 is reported through its cause when that cause is an Exception, and as itself
            // otherwise. Errors thrown by a() are not caught here.
            if (e.getCause() instanceof Exception) {
                hld.c(owner).t((Exception) e.getCause());
                return;
            }
            hld.c(owner).t(e);
            return;
        } catch (Exception e) {
            hld.c(owner).t(e);
            return;
        }
        hld.c(owner).u(result);
    }
}
